package org.cydelix.java;

/**
 * A radio station: its name, its stream URL and the drawable shown for it.
 */
public class RadioStation {

	private String name;
	private String url;
	private int imageResource;

	public RadioStation(String name, String url, int imageResource) {
		this.name = name;
		this.url = url;
		this.imageResource = imageResource;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getImageResource() {
		return imageResource;
	}
}
