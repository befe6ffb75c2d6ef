package org.cydelix.java;

/**
 * A feed item: its title and the URL of its image.
 */
public class RssFeedDetails {

	private String title;
	private String url;

	public RssFeedDetails(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
