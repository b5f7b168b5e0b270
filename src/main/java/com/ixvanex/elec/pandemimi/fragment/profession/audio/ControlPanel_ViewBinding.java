/*
 * Binds a ControlPanel's views to its fields and routes clicks on the play and close views to
 * onPlayClicked and onCloseClicked. The constructor must run first, on the UI thread, with a
 * source view that holds every listed id. unbind may run only once and clears everything the
 * constructor set.
 */
package com.ixvanex.elec.pandemimi.fragment.profession.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvanex.elec.pandemimi.R;

public class ControlPanel_ViewBinding implements Unbinder {
  private ControlPanel target;

  /**
   * The two clickable views are kept here so that unbind can still detach their listeners after
   * the target's own fields have been nulled.
   */
  private View playAudioView;
  private View closeView;

  @UiThread
  public ControlPanel_ViewBinding(final ControlPanel target, View source) {
    this.target = target;

    target.iconAudio = Utils.findRequiredViewAsType(source, R.id.icon_audio, "field 'iconAudio'", ImageView.class);
    target.nameAudio = Utils.findRequiredViewAsType(source, R.id.name_audio, "field 'nameAudio'", TextView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.play_audio, "field 'playAudio' and method 'onPlayClicked'");
    target.playAudio = Utils.castView(view, R.id.play_audio, "field 'playAudio'", ImageView.class);
    playAudioView = view;
    // Each handler calls back into the target captured by the constructor, so the listener keeps
    // the panel reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlPanel target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconAudio = null;
    target.nameAudio = null;
    target.currentTime = null;
    target.totalTime = null;
    target.playAudio = null;
    target.close = null;

    playAudioView.setOnClickListener(null);
    playAudioView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
