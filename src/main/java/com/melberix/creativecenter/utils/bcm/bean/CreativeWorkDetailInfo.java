/*
 * Serializable bean holding everything a work detail page shows. Its fields are grouped into
 * fields shared by all works, picture-book (nemo) fields and visual-work fields. It also defines
 * string and int constants for screen orientation, source platform and work category. Two getters
 * derive values: getCombDesCription builds the text shown from description and operation according
 * to type, and getUnify_share_url falls back to share_url. ide_type, screenshot_cover_url and
 * abilities are declared after the methods but are used the same way as the other fields.
 */
package com.melberix.creativecenter.utils.bcm.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CreativeWorkDetailInfo implements Serializable {

	//---------- 作品共有字段----------
	private String introduction;//简介
	private String parent_user_name;//原作者
	private long publish_time;//作品发布时间
	private String bcm_version;//bcm版本
	private String player_url;//播放地址(bcm)
	/**
	 * Null until set; the getter returns it as stored.
	 */
	private AuthorInfo user_info;//作者信息
	private String share_url;//分享地址
	private String unify_share_url;
	private int collect_times;//收藏量
	private int praise_times;//点赞量
	private int comment_times;//评论量
	private int view_times;//播放量
	private int share_times;//分享数
	private String description;//描述
	private String work_name;//作品名称
	private long id;//作品ID
	private String operation;//操作说明
	private int n_roles;//角色数量
	private int n_tree_nodes; // 节点数量
	private String type;//作品所属平台

	private int n_brick;

	//---------- nemo绘本作品----------
	private String preview;//作品封面
	private boolean fork_enable;//是否允许转载
	private long parent_id;//原作品ID
	private int orientation;//设备方向
	private List<ProductTag> work_label_list;//作品标签

	//---------- 可视化作品----------
	private String base64Str;//作品封面
	private String bcm_url;//bcm链接
	/**
	 * Three int values for screen shape; this class does not compare orientation against them
	 * itself.
	 */
	public static final int WORK_SCREEN_VERTICAL = 1; // 竖屏
	public static final int WORK_SCREEN_HORIZONTAL_4_3 = 2; // 横屏（4:3）
	public static final int WORK_SCREEN_HORIZONTAL_16_9 = 3; // 横屏（16:9）
	/**
	 * Of these source values only WORK_SOURCE_NEMO is checked here, against type in
	 * getCombDesCription.
	 */
	public static final String WORK_SOURCE_NEMO = "NEMO";
	public static final String WORK_SOURCE_KITTEN = "KITTEN";
	public static final String WORK_SOURCE_KITTEN3 = "KITTEN3";
	public static final String WORK_SOURCE_KITTEN4 = "KITTEN4";

	public static final String SUBJECT_WORK = "SUBJECT_WORK";
	public static final String COMMON_WORK = "COMMON_WORK";
	public static final String OFFICIAL_COURSE_WORK = "OFFICIAL_COURSE_WORK";
	public static final String USER_COURSE_WORK = "USER_COURSE_WORK";
	/**
	 * Its string value is "NEW_RECOMMEND_WORK", so compare against the constant rather than
	 * against its name.
	 */
	public static final String NEW_WORK_MIAOMIAO_KAN = "NEW_RECOMMEND_WORK";

	public Abilities getAbilities() {
		return abilities;
	}

	public String getBase64Str() {
		return base64Str;
	}

	public String getBcm_url() {
		return bcm_url;
	}

	public String getBcm_version() {
		return bcm_version;
	}

	public int getCollect_times() {
		return collect_times;
	}

	/**
	 * NEMO works return description unchanged, even when it is null. Other types, including a null
	 * type, go through four cases where TextUtils.isEmpty treats null and "" alike. Both fields
	 * empty gives a fixed prompt. Only operation set gives the operation label followed by
	 * operation. Only description set gives description. Both set give description, a blank line,
	 * then the labelled operation; for example "Hi" and "Tap" give "Hi\n\n操作说明：Tap".
	 */
	public String getCombDesCription() {
		if (WORK_SOURCE_NEMO.equals(type)) {
			return description;
		} else {
			if (TextUtils.isEmpty(description)) {
				if (TextUtils.isEmpty(operation)) {
					return "喜欢我的作品吗？点个赞再走吧";
				} else {
					return "操作说明：" + operation;
				}
			} else {
				if (TextUtils.isEmpty(operation)) {
					return description;
				} else {
					return description + "\n" + "\n" + "操作说明：" + operation;
				}

			}
		}

	}

	public int getComment_times() {
		return comment_times;
	}

	public String getDescription() {
		return description;
	}

	public long getId() {
		return id;
	}

	public String getIde_type() {
		return ide_type;
	}

	public String getIntroduction() {
		return introduction;
	}

	public int getN_brick() {
		return n_brick;
	}

	public int getN_roles() {
		return n_roles;
	}

	public int getN_tree_nodes() {
		return n_tree_nodes;
	}

	public String getOperation() {
		return operation;
	}

	public int getOrientation() {
		return orientation;
	}

	public long getParent_id() {
		return parent_id;
	}

	public String getParent_user_name() {
		return parent_user_name;
	}

	public String getPlayer_url() {
		return player_url;
	}

	public int getPraise_times() {
		return praise_times;
	}

	public String getPreview() {
		return preview;
	}

	public long getPublish_time() {
		return publish_time;
	}

	public String getScreenshot_cover_url() {
		return screenshot_cover_url;
	}

	public int getShare_times() {
		return share_times;
	}

	public String getShare_url() {
		return share_url;
	}

	public String getType() {
		return type;
	}

	/**
	 * A null or empty unify_share_url falls back to share_url, which may itself be null.
	 */
	public String getUnify_share_url() {
		if (unify_share_url == null || unify_share_url.isEmpty()) {
			return getShare_url();
		} else {
			return unify_share_url;
		}
	}

	public AuthorInfo getUser_info() {
		return user_info;
	}

	public int getView_times() {
		return view_times;
	}

	/**
	 * Returns the stored list itself, which may be null.
	 */
	public List<ProductTag> getWork_label_list() {
		return work_label_list;
	}

	public String getWork_name() {
		return work_name;
	}

	public boolean isFork_enable() {
		return fork_enable;
	}

	public void setAbilities(Abilities abilities) {
		this.abilities = abilities;
	}

	public void setBase64Str(String base64Str) {
		this.base64Str = base64Str;
	}

	public void setBcm_url(String bcm_url) {
		this.bcm_url = bcm_url;
	}

	public void setBcm_version(String bcm_version) {
		this.bcm_version = bcm_version;
	}

	public void setCollect_times(int collect_times) {
		this.collect_times = collect_times;
	}

	public void setComment_times(int comment_times) {
		this.comment_times = comment_times;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFork_enable(boolean fork_enable) {
		this.fork_enable = fork_enable;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIde_type(String ide_type) {
		this.ide_type = ide_type;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setN_brick(int n_brick) {
		this.n_brick = n_brick;
	}

	public void setN_roles(int n_roles) {
		this.n_roles = n_roles;
	}

	public void setN_tree_nodes(int n_tree_nodes) {
		this.n_tree_nodes = n_tree_nodes;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setParent_id(long parent_id) {
		this.parent_id = parent_id;
	}

	public void setParent_user_name(String parent_user_name) {
		this.parent_user_name = parent_user_name;
	}

	public void setPlayer_url(String player_url) {
		this.player_url = player_url;
	}

	public void setPraise_times(int praise_times) {
		this.praise_times = praise_times;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}

	public void setPublish_time(long publish_time) {
		this.publish_time = publish_time;
	}

	public void setScreenshot_cover_url(String screenshot_cover_url) {
		this.screenshot_cover_url = screenshot_cover_url;
	}

	public void setShare_times(int share_times) {
		this.share_times = share_times;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnify_share_url(String unify_share_url) {
		this.unify_share_url = unify_share_url;
	}

	public void setUser_info(AuthorInfo user_info) {
		this.user_info = user_info;
	}

	public void setView_times(int view_times) {
		this.view_times = view_times;
	}

	public void setWork_label_list(List<ProductTag> work_label_list) {
		this.work_label_list = work_label_list;
	}

	public void setWork_name(String work_name) {
		this.work_name = work_name;
	}

	private String ide_type;//作品类型

	private String screenshot_cover_url;
	/**
	 * Stays null until setAbilities is called, so callers of getAbilities must handle null.
	 */
	private Abilities abilities;//是否收藏等
}
