/*
 * Runs on the main thread after ReplaceMusicTask, storing the new track path in the activity and
 * reloading its music player.
 */
package com.welrivo.music.edit;

class ApplyMusicTask implements Runnable {
    final ReplaceMusicTask replaceTask;

    ApplyMusicTask(ReplaceMusicTask replaceTask) {
        this.replaceTask = replaceTask;
    }

    @Override
    public void run() {
        replaceTask.activity.musicPath = replaceTask.path;
        replaceTask.activity.onMusicChosen(replaceTask.path);
    }
}
