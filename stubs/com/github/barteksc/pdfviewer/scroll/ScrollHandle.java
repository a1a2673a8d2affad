/*
 * Stand-in for AndroidPdfViewer's ScrollHandle: the page indicator a PDFView may carry. The
 * stand-in PDFView scrolls natively, so a handle only has to be accepted.
 */
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
