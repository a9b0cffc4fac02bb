/*
 * Serializable bean carrying an author's profile fields, read and written only through plain
 * getters and setters that do no validation. Numeric fields start at zero and string fields start
 * at null until set.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import java.io.Serializable;

public class AuthorInfo implements Serializable {
	/**
	 * Stored as a long, unlike the int ids in other beans of this package.
	 */
	private long id;
	private String avatar;//头像
	private String nickname;//用户昵称
	private int consume_level;
	private int author_level;
	private boolean fork_user;//是否转载用户
	/**
	 * Kept as an int rather than a boolean, so callers compare it against specific values; nothing
	 * in this class gives those values a meaning.
	 */
	private int is_official_certification;//作者是否经过官方认证
	private String head_frame_url;
	private String small_head_frame_url;

	public int getAuthor_level() {
		return author_level;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getConsume_level() {
		return consume_level;
	}

	public String getHead_frame_url() {
		return head_frame_url;
	}

	public long getId() {
		return id;
	}

	public int getIs_official_certification() {
		return is_official_certification;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSmall_head_frame_url() {
		return small_head_frame_url;
	}

	public boolean isFork_user() {
		return fork_user;
	}

	public void setAuthor_level(int author_level) {
		this.author_level = author_level;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setConsume_level(int consume_level) {
		this.consume_level = consume_level;
	}

	public void setFork_user(boolean fork_user) {
		this.fork_user = fork_user;
	}

	public void setHead_frame_url(String head_frame_url) {
		this.head_frame_url = head_frame_url;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIs_official_certification(int is_official_certification) {
		this.is_official_certification = is_official_certification;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSmall_head_frame_url(String small_head_frame_url) {
		this.small_head_frame_url = small_head_frame_url;
	}
}
