package com.lannovik;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

/**
 * Measures the laid-out views once, builds every show and hide animator from those sizes, then
 * unregisters itself.
 */
class LayoutAnimationSetup implements ViewTreeObserver.OnGlobalLayoutListener {

    final PigoVPMediaPlayer player;
    private final boolean landscape;

    LayoutAnimationSetup( PigoVPMediaPlayer player, boolean landscape ) {
        this.player = player;
        this.landscape = landscape;
    }

    @Override
    public void onGlobalLayout() {
        // screenWidth takes the layout's height and screenHeight takes its width. Every y position
        // below is measured from screenWidth and every x position from screenHeight.
        player.screenWidth = player.mainLayout.getHeight();
        player.screenHeight = player.mainLayout.getWidth();
        player.topMargin = player.topLayout.getHeight();
        player.clipStartOffset = player.filenameLayout.getHeight();

        // These fields hold sizes: controlsHeight is the left panel width, touchSlop the right
        // panel width and panelWidth the volume bar width.
        player.controlsHeight = player.leftSideLayout.getWidth();
        player.touchSlop = player.rightSideScrollView.getWidth();
        player.panelWidth = player.volumeSeekBar.getWidth();

        // Bottom layout height
        player.bottomHeight = player.bottomLayout.getHeight();
        player.mainControlsHeight = player.mainControls.getHeight();  // Main controls row height
        player.extraControlsHeight = player.extraControls.getHeight();  // Extra controls row height

        // The fields from here to pendingFlag hold view sizes. Each animator below moves a view by
        // the size stored for it.
        player.segmentStart = player.lockButton.getWidth();       // Lock button width
        player.segmentEnd = player.clipMarkButton.getWidth();     // ClipMark button width
        player.lastPosition = player.saveClipButton.getWidth();     // Save clip button width
        player.savedRotation = player.editClipButton.getWidth();     // Editclip button width
        player.seekStepMs = player.helpButton.getWidth();        // Help button width
        player.pendingAction = player.subtitleText.getHeight();       // Subtitle text height
        player.pendingSeek = player.displaySubtitleButton.getWidth();      // Display subtitle button width

        player.pendingFlag = player.aspectRatioButton.getWidth();
        // Portrait applies the aspect ratio now. The start positions and flip animators below are
        // set only in landscape.
        if ( !landscape ) player.applyAspectRatio( player.aspectRatio );

        // Collapsed y is screenWidth - pendingAction, so only a subtitle-height strip stays on
        // screen. For example, 1080 - 60 = 1020, and raising by a mainControlsHeight of 120 gives
        // 900.
        player.bottomUpAnim = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.screenWidth - player.pendingAction,
                player.screenWidth - player.mainControlsHeight - player.pendingAction );
        player.bottomDownAnim = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.screenWidth - player.mainControlsHeight - player.pendingAction,
                player.screenWidth - player.pendingAction );

        // Bottom layout step between the main and extra controls rows
        player.bottomStepOneAnim = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                ( player.screenWidth - player.mainControlsHeight - player.pendingAction ),
                ( player.screenWidth - player.mainControlsHeight - player.extraControlsHeight - player.pendingAction ) );
        // Reverses the step above and returns to the main-controls-only position.
        player.bottomStepTwoAnim = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                ( player.screenWidth - player.mainControlsHeight - player.extraControlsHeight - player.pendingAction ),
                ( player.screenWidth - player.mainControlsHeight - player.pendingAction ) );

        //Animation for adding the main and extra bottom bar
        player.bottomRaiseAnim = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.screenWidth - player.pendingAction,
                player.screenWidth - player.bottomHeight );  // Slide up to full bottom
        player.bottomLowerAnim = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.screenWidth - player.bottomHeight,
                player.screenWidth - player.pendingAction );  // Slide down

        // Slide-in from top
        player.topShowAnim = ObjectAnimator.ofFloat( player.topLayout, "y", -player.clipStartOffset, 0 ); // Slide down
        player.topHideAnim = ObjectAnimator.ofFloat( player.topLayout, "y", 0, -player.clipStartOffset ); // Slide up

        // Left side controls swipe in/out
        player.leftShowAnim = ObjectAnimator.ofFloat( player.leftSideLayout, "x", -player.controlsHeight + player.panelWidth, 0 ); // Swipe right
        player.leftHideAnim = ObjectAnimator.ofFloat( player.leftSideLayout, "x", 0, -player.controlsHeight + player.panelWidth ); // Swipe left

        // Right side secondary controls swipe
        player.rightShowAnim = ObjectAnimator.ofFloat( player.rightSideScrollView, "x", player.screenHeight, player.screenHeight - player.touchSlop ); // Swipe in
        player.rightHideAnim = ObjectAnimator.ofFloat( player.rightSideScrollView, "x", player.screenHeight - player.touchSlop, player.screenHeight ); // Swipe out

        // Lock button slide
        player.lockShowAnim = ObjectAnimator.ofFloat( player.lockButton, "x", player.segmentStart, 0f );
        player.lockHideAnim = ObjectAnimator.ofFloat( player.lockButton, "x", 0f, player.segmentStart );

        // ClipMark button slide
        player.clipMarkShowAnim = ObjectAnimator.ofFloat( player.clipMarkButton, "x", player.segmentEnd, 0f );
        player.clipMarkHideAnim = ObjectAnimator.ofFloat( player.clipMarkButton, "x", 0f, player.segmentEnd );

        // Save clip button slide
        player.saveShowAnim = ObjectAnimator.ofFloat( player.saveClipButton, "x", player.lastPosition, 0f );
        player.saveHideAnim = ObjectAnimator.ofFloat( player.saveClipButton, "x", 0f, player.lastPosition );

        // Edit clip button slide
        player.editShowAnim = ObjectAnimator.ofFloat( player.editClipButton, "x", player.savedRotation, 0f );
        player.editHideAnim = ObjectAnimator.ofFloat( player.editClipButton, "x", 0f, player.savedRotation );

        // Help button slide
        player.helpShowAnim = ObjectAnimator.ofFloat( player.helpButton, "x", player.seekStepMs, 0f );
        player.helpHideAnim = ObjectAnimator.ofFloat( player.helpButton, "x", 0f, player.seekStepMs );

        // Display subtitle button slide from right
        player.subtitleShowAnim = ObjectAnimator.ofFloat( player.displaySubtitleButton, "x", player.screenHeight, player.screenHeight - player.pendingSeek );
        player.subtitleHideAnim = ObjectAnimator.ofFloat( player.displaySubtitleButton, "x", player.screenHeight - player.pendingSeek, player.screenHeight );

        // Aspect ratio button slide from left
        player.aspectShowAnim = ObjectAnimator.ofFloat( player.aspectRatioButton, "x", -player.pendingFlag, 2 );
        player.aspectHideAnim = ObjectAnimator.ofFloat( player.aspectRatioButton, "x", 2, -player.pendingFlag );

        // These start positions match the hidden end of each animator, so the first show animation
        // starts from where the view already sits.
        if ( landscape ) {
            // Move top and bottom layouts to their collapsed positions
            player.topLayout.setY( -player.clipStartOffset );
            player.bottomLayout.setY( player.screenWidth - player.pendingAction );

            // Hide side panels initially
            player.leftSideLayout.setX( -player.controlsHeight + player.panelWidth );
            player.rightSideScrollView.setX( player.screenHeight );

            // Hide miscellaneous control buttons initially
            player.displaySubtitleButton.setX( player.screenHeight );
            player.aspectRatioButton.setX( -player.pendingFlag );

            // Lock button flip animations
            player.lockFlipOutAnim = ObjectAnimator.ofFloat( player.lockButton, "rotationY", 0f, 180f );
            player.lockFlipOutAnim.setDuration( player.animDuration );
            player.lockFlipOutAnim.setRepeatCount( 0 );
            player.lockFlipOutAnim.setInterpolator( new LinearInterpolator() );

            player.lockFlipInAnim = ObjectAnimator.ofFloat( player.lockButton, "rotationY", 180f, 360f );
            player.lockFlipInAnim.setDuration( player.animDuration );
            player.lockFlipInAnim.setRepeatCount( 0 );
            player.lockFlipInAnim.setInterpolator( new LinearInterpolator() );
        }

        // Removing the listener makes this setup run once. Otherwise every later layout pass would
        // rebuild the animators and reset positions. Before Jelly Bean only the deprecated removal
        // method exists.
        ViewTreeObserver obs = player.mainLayout.getViewTreeObserver();
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN )
            obs.removeOnGlobalLayoutListener( this );
        else
            //noinspection deprecation
            obs.removeGlobalOnLayoutListener( this );
    }
}
