/*
 * Wraps a DialogData in the field data, which is public and also has accessors.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The home dialog's ads: data holds their count and the list of images.
 */
public class DialogMsgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	public DialogData data;

	public DialogData getData() {
		return data;
	}

	public void setData(DialogData data) {
		this.data = data;
	}

	public static class DialogData implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * count is a separate public field; nothing here keeps it equal to the size of lists.
		 */
		public int count;
		private List<DialogList> lists;

		public List<DialogList> getLists() {
			return lists;
		}

		public void setLists(List<DialogList> lists) {
			this.lists = lists;
		}
	}

}
