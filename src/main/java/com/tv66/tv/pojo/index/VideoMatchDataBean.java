/*
 * Adds a favour time and a watch time, both longs defaulting to 0, to every VedioDataBean field.
 */
package com.tv66.tv.pojo.index;

public class VideoMatchDataBean extends VedioDataBean {

	private static final long serialVersionUID = 1L;

	private long favour_time;
	private long watch_time;

	public long getFavour_time() {
		return favour_time;
	}

	public void setFavour_time(long favour_time) {
		this.favour_time = favour_time;
	}

	public long getWatch_time() {
		return watch_time;
	}

	public void setWatch_time(long watch_time) {
		this.watch_time = watch_time;
	}

}
