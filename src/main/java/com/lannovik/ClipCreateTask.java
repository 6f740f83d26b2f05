package com.lannovik;

import com.lannovik.media.VideoTrimmer;

/**
 * Reads clipStart and clipEnd only when it runs. It must run before ClipCreatedResetTask sets
 * them to 0.
 */
class ClipCreateTask implements Runnable {
    final ClipCreateClickListener owner;

    ClipCreateTask(final ClipCreateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VideoTrimmer.trimVideo(	owner.player.mContext,
                owner.player.fileFullPathStr,
                owner.player.clipStart,
                owner.player.clipEnd, false);

        owner.player.showLongToast("Clip is being created in the background. "
                + "Please don't close Pigos.");
    }
}
