package com.lannovik;

import com.lannovik.media.VideoTrimmer;

/**
 * Reads clipStartMs and clipEndMs only when it runs. It must run before ClipCreatedResetTask sets
 * them to 0.
 */
class ClipCreateTask implements Runnable {
    final ClipCreateClickListener owner;

    ClipCreateTask(final ClipCreateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoTrimmer.trimVideo(	owner.player.appContext,
                owner.player.filePath,
                owner.player.clipStartMs,
                owner.player.clipEndMs, false);

        PigoVPMediaPlayer.showMessage(owner.player, "Clip is being created in the background. "
                + "Please don't close Pigos.");
    }
}
