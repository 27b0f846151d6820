/*
 * Stand-in for ShareSDK's one-key share page (cn.sharesdk.onekeyshare), which no registry serves:
 * the setters the app calls, and show(Context), which hands the title, text and link to Android's
 * own share chooser (ACTION_SEND) instead of ShareSDK's platforms.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;

	/**
	 * This and the other empty setters drop their values, which OnekeyShare uses to pick the
	 * platform, the look and the content.
	 */
	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setVenueName(String venueName) {
	}

	public void setVenueDescription(String venueDescription) {
	}

	public void setShareFromQQAuthSupport(boolean support) {
	}

	/**
	 * Opens the system share chooser with the title as subject and the text and link as body.
	 */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
