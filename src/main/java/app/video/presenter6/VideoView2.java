/*
 * View contract paired with VideoActions: each of the three requests has one success and one
 * failure callback, and only the list failure carries a code and a message.
 */
package app.video.presenter6;

import app.model.remote.OrderBean;

import mvp.base.PresenterView;

import java.util.List;

public interface VideoView2 extends PresenterView<VideoActions> {

	/**
	 * 刷新视频列表数据
	 */
	void onVideoListLoaded(List<OrderBean> videos);

	/**
	 * 获取视频列表失败
	 */
	void onVideoListError(int errorCode, String errorMessage);

	/**
	 * 标记当前视频为“不感兴趣”，服务器返回，数据回传
	 */
	void onNotInterestedSuccess();

	/**
	 * 标记当前视频为“不感兴趣”失败
	 */
	void onNotInterestedError();

	/**
	 * 该用户已经加入“黑名单”，服务器返回，数据回传
	 */
	void onUserBlocked(String userId);

	/**
	 * 加入“黑名单”的过程失败
	 */
	void onBlockError();
}
