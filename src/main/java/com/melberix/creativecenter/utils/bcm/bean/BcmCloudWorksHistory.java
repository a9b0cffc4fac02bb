/*
 * Serializable bean describing one cloud history entry of a work. It holds the work id, bcm link
 * and version, block and role counts, and a creation value, all exposed through plain getters and
 * setters.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import java.io.Serializable;

public class BcmCloudWorksHistory implements Serializable {
	private String work_id;	//作品ID
	private String bcm_url;//bcm链接
	private String bcm_version;//bcm版本
	private int n_blocks;
	/**
	 * Held as an int, so it cannot store any value above 2147483647.
	 */
	private int created_at;
	private int n_roles;

	public String getBcm_url() {
		return bcm_url;
	}

	public String getBcm_version() {
		return bcm_version;
	}

	public int getCreated_at() {
		return created_at;
	}

	public int getN_blocks() {
		return n_blocks;
	}

	public int getN_roles() {
		return n_roles;
	}

	public String getWork_id() {
		return work_id;
	}

	public void setBcm_url(String bcm_url) {
		this.bcm_url = bcm_url;
	}

	public void setBcm_version(String bcm_version) {
		this.bcm_version = bcm_version;
	}

	public void setCreated_at(int created_at) {
		this.created_at = created_at;
	}

	public void setN_blocks(int n_blocks) {
		this.n_blocks = n_blocks;
	}

	public void setN_roles(int n_roles) {
		this.n_roles = n_roles;
	}

	public void setWork_id(String work_id) {
		this.work_id = work_id;
	}
}
