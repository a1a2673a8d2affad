/*
 * Stand-in for GSYVideoPlayer's Exo2 module manager class; it only names the player kind that
 * PlayerFactory is told to use.
 */
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
