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
    private final boolean setupLayout;

    LayoutAnimationSetup( PigoVPMediaPlayer player, boolean setupLayout ) {
        this.player = player;
        this.setupLayout = setupLayout;
    }

    @Override
    public void onGlobalLayout() {
        // Every y position below is measured from mainLayoutHeight and every x position from
        // mainLayoutWidth.
        player.mainLayoutHeight = player.mainLayout.getHeight();
        player.mainLayoutWidth = player.mainLayout.getWidth();
        player.topLayoutTopMargin = player.topLayout.getHeight();
        player.filenameLayoutHeight = player.filenameLayout.getHeight();

        // The left panel, right panel and volume bar widths.
        player.leftSideLayoutWidth = player.leftSideLayout.getWidth();
        player.rightSideLayoutWidth = player.rightSideLayout.getWidth();
        player.volumeSeekBarWidth = player.volumeSeekBar.getWidth();

        // Bottom layout height
        player.bottomLayoutHeight = player.bottomLayout.getHeight();
        player.mainControlsHeight = player.mainControls.getHeight();  // Main controls row height
        player.extraControlsHeight = player.extraControls.getHeight();  // Extra controls row height

        // The fields from here to aspectRatioButtonWidth hold view sizes. Each animator below moves
        // a view by the size stored for it.
        player.lockButtonWidth = player.lockButton.getWidth();       // Lock button width
        player.clipMarkButtonWidth = player.clipMarkButton.getWidth();     // ClipMark button width
        player.saveClipButtonWidth = player.saveClip.getWidth();     // Save clip button width
        player.editClipButtonWidth = player.editClipButton.getWidth();     // Editclip button width
        player.helpButtonWidth = player.helpButton.getWidth();        // Help button width
        player.subtitleHeight = player.subtitleText.getHeight();       // Subtitle text height
        player.subtitleButtonWidth = player.displaySubtitleButton.getWidth();      // Display subtitle button width

        player.aspectRatioButtonWidth = player.aspectRatioButton.getWidth();
        // A layout after a rotation applies the aspect ratio now. The start positions and flip
        // animators below are set only on the first layout, from onStart.
        if ( !setupLayout ) player.applyVideoAspectRatio( player.aspectRatio );

        // Collapsed y is mainLayoutHeight - subtitleHeight, so only a subtitle-height strip stays
        // on screen. For example, 1080 - 60 = 1020, and raising by a mainControlsHeight of 120 gives
        // 900.
        player.showSeekBarAnimObj = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.mainLayoutHeight - player.subtitleHeight,
                player.mainLayoutHeight - player.mainControlsHeight - player.subtitleHeight );
        player.hideSeekBarAnimObj = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.mainLayoutHeight - player.mainControlsHeight - player.subtitleHeight,
                player.mainLayoutHeight - player.subtitleHeight );

        // Bottom layout step between the main and extra controls rows
        player.showExtraControlsAnimObj = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                ( player.mainLayoutHeight - player.mainControlsHeight - player.subtitleHeight ),
                ( player.mainLayoutHeight - player.mainControlsHeight - player.extraControlsHeight - player.subtitleHeight ) );
        // Reverses the step above and returns to the main-controls-only position.
        player.hideExtraControlsAnimObj = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                ( player.mainLayoutHeight - player.mainControlsHeight - player.extraControlsHeight - player.subtitleHeight ),
                ( player.mainLayoutHeight - player.mainControlsHeight - player.subtitleHeight ) );

        //Animation for adding the main and extra bottom bar
        player.showBottomLayoutAnimObj = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.mainLayoutHeight - player.subtitleHeight,
                player.mainLayoutHeight - player.bottomLayoutHeight );  // Slide up to full bottom
        player.hideBottomLayoutAnimObj = ObjectAnimator.ofFloat( player.bottomLayout, "y",
                player.mainLayoutHeight - player.bottomLayoutHeight,
                player.mainLayoutHeight - player.subtitleHeight );  // Slide down

        // Slide-in from top
        player.showFilenameAnimObj = ObjectAnimator.ofFloat( player.topLayout, "y", -player.filenameLayoutHeight, 0 ); // Slide down
        player.hideFilenameAnimObj = ObjectAnimator.ofFloat( player.topLayout, "y", 0, -player.filenameLayoutHeight ); // Slide up

        // Left side controls swipe in/out
        player.showMainAnimObj = ObjectAnimator.ofFloat( player.leftSideLayout, "x", -player.leftSideLayoutWidth + player.volumeSeekBarWidth, 0 ); // Swipe right
        player.hideMainAnimObj = ObjectAnimator.ofFloat( player.leftSideLayout, "x", 0, -player.leftSideLayoutWidth + player.volumeSeekBarWidth ); // Swipe left

        // Right side secondary controls swipe
        player.showControlsAnimObj = ObjectAnimator.ofFloat( player.rightSideLayout, "x", player.mainLayoutWidth, player.mainLayoutWidth - player.rightSideLayoutWidth ); // Swipe in
        player.hideControlsAnimObj = ObjectAnimator.ofFloat( player.rightSideLayout, "x", player.mainLayoutWidth - player.rightSideLayoutWidth, player.mainLayoutWidth ); // Swipe out

        // Lock button slide
        player.showLockedControlsAnimObj = ObjectAnimator.ofFloat( player.lockButton, "x", player.lockButtonWidth, 0f );
        player.hideLockedControlsAnimObj = ObjectAnimator.ofFloat( player.lockButton, "x", 0f, player.lockButtonWidth );

        // ClipMark button slide
        player.showLeftLayoutAnimObj = ObjectAnimator.ofFloat( player.clipMarkButton, "x", player.clipMarkButtonWidth, 0f );
        player.hideLeftLayoutAnimObj = ObjectAnimator.ofFloat( player.clipMarkButton, "x", 0f, player.clipMarkButtonWidth );

        // Save clip button slide
        player.showRightLayoutAnimObj = ObjectAnimator.ofFloat( player.saveClip, "x", player.saveClipButtonWidth, 0f );
        player.hideRightLayoutAnimObj = ObjectAnimator.ofFloat( player.saveClip, "x", 0f, player.saveClipButtonWidth );

        // Edit clip button slide
        player.showCenterLayoutAnimObj = ObjectAnimator.ofFloat( player.editClipButton, "x", player.editClipButtonWidth, 0f );
        player.hideCenterLayoutAnimObj = ObjectAnimator.ofFloat( player.editClipButton, "x", 0f, player.editClipButtonWidth );

        // Help button slide
        player.showIndicatorAnimObj = ObjectAnimator.ofFloat( player.helpButton, "x", player.helpButtonWidth, 0f );
        player.hideIndicatorAnimObj = ObjectAnimator.ofFloat( player.helpButton, "x", 0f, player.helpButtonWidth );

        // Display subtitle button slide from right
        player.showProgressBarAnimObj = ObjectAnimator.ofFloat( player.displaySubtitleButton, "x", player.mainLayoutWidth, player.mainLayoutWidth - player.subtitleButtonWidth );
        player.hideProgressBarAnimObj = ObjectAnimator.ofFloat( player.displaySubtitleButton, "x", player.mainLayoutWidth - player.subtitleButtonWidth, player.mainLayoutWidth );

        // Aspect ratio button slide from left
        player.showMainControlsAnimObj = ObjectAnimator.ofFloat( player.aspectRatioButton, "x", -player.aspectRatioButtonWidth, 2 );
        player.hideMainControlsAnimObj = ObjectAnimator.ofFloat( player.aspectRatioButton, "x", 2, -player.aspectRatioButtonWidth );

        // These start positions match the hidden end of each animator, so the first show animation
        // starts from where the view already sits.
        if ( setupLayout ) {
            // Move top and bottom layouts to their collapsed positions
            player.topLayout.setY( -player.filenameLayoutHeight );
            player.bottomLayout.setY( player.mainLayoutHeight - player.subtitleHeight );

            // Hide side panels initially
            player.leftSideLayout.setX( -player.leftSideLayoutWidth + player.volumeSeekBarWidth );
            player.rightSideLayout.setX( player.mainLayoutWidth );

            // Hide miscellaneous control buttons initially
            player.displaySubtitleButton.setX( player.mainLayoutWidth );
            player.aspectRatioButton.setX( -player.aspectRatioButtonWidth );

            // Lock button flip animations
            player.lockAnimObj = ObjectAnimator.ofFloat( player.lockButton, "rotationY", 0f, 180f );
            player.lockAnimObj.setDuration( player.animDuration );
            player.lockAnimObj.setRepeatCount( 0 );
            player.lockAnimObj.setInterpolator( new LinearInterpolator() );

            player.unlockAnimObj = ObjectAnimator.ofFloat( player.lockButton, "rotationY", 180f, 360f );
            player.unlockAnimObj.setDuration( player.animDuration );
            player.unlockAnimObj.setRepeatCount( 0 );
            player.unlockAnimObj.setInterpolator( new LinearInterpolator() );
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
