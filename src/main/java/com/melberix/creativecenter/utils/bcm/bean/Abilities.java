/*
 * Serializable bean holding three boolean flags (owned, collected, praised). Each flag is false
 * until set and is read through is-prefixed getters.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import java.io.Serializable;

public class Abilities implements Serializable {
	private boolean is_owned;
	private boolean is_collected;  //作品是否被收藏
	private boolean is_praised;  //作品是否被点赞

	public boolean isIs_collected() {
		return is_collected;
	}

	public boolean isIs_owned() {
		return is_owned;
	}

	public boolean isIs_praised() {
		return is_praised;
	}

	public void setIs_collected(boolean is_collected) {
		this.is_collected = is_collected;
	}

	public void setIs_owned(boolean is_owned) {
		this.is_owned = is_owned;
	}

	public void setIs_praised(boolean is_praised) {
		this.is_praised = is_praised;
	}
}
