/*
 * Event carrying one MomentPostTask; MomentPostActivity subscribes and keeps its upload task.
 */
package com.welrivo.music.upload.entity;

import com.welrivo.music.upload.MomentPostTask;

public class EBAddMomentPostTask {
	public MomentPostTask mTask;

	public EBAddMomentPostTask(MomentPostTask task) {
		this.mTask = task;
	}
}
