package org.cydelix.java;

/**
 * A song of the device's media store: its title and the file path it plays from.
 */
public class Song {

	private String title;
	private String uri;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}
}
