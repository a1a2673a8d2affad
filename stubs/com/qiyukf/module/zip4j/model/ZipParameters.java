/*
 * Stand-in for the zip4j copy shipped inside the Qiyu support SDK (com.qiyukf.module.zip4j):
 * zip parameters, handed on to zip4j 1.3.3 (deflate, normal level).
 */
package com.qiyukf.module.zip4j.model;

public class ZipParameters extends net.lingala.zip4j.model.ZipParameters {
}
