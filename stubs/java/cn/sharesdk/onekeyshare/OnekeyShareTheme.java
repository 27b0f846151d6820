/*
 * Stand-in for ShareSDK's share-page theme (see OnekeyShare).
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC, SKYBLUE
}
