/*
 * Wires six RelativeLayout tiles of the target fragment. For each tile it finds the required view,
 * stores the cast view in the fragment field, keeps the raw view in a private field, and attaches
 * a debouncing listener that forwards taps to target.onClick. unbind reverses this: it nulls the
 * fragment fields, removes every listener, drops the stored views and clears target, so a second
 * call throws.
 */
package cn.galdeRex.app.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;

public class MyFwdFragment_ViewBinding<T extends MyFwdFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on each tile.
   */
  private View view2131493540;

  private View view2131493545;

  private View view2131493542;

  private View view2131493544;

  private View view2131493543;

  private View view2131493541;

  /**
   * target is final because each anonymous listener captures it, and the listeners keep forwarding
   * to this fragment until unbind removes them.
   */
  public MyFwdFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // All six tiles share target.onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_jd, "field 'rlJd' and method 'onClick'");
    target.rlJd = finder.castView(view, R.id.rl_jd, "field 'rlJd'", RelativeLayout.class);
    view2131493540 = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each tile repeats the same find, cast, store and listen steps. Adding a tile needs a new
    // stored field and matching cleanup in unbind.
    view = finder.findRequiredView(source, R.id.rl_bm, "field 'rlBm' and method 'onClick'");
    target.rlBm = finder.castView(view, R.id.rl_bm, "field 'rlBm'", RelativeLayout.class);
    view2131493545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mj, "field 'rlMj' and method 'onClick'");
    target.rlMj = finder.castView(view, R.id.rl_mj, "field 'rlMj'", RelativeLayout.class);
    view2131493542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dd, "field 'rlDd' and method 'onClick'");
    target.rlDd = finder.castView(view, R.id.rl_dd, "field 'rlDd'", RelativeLayout.class);
    view2131493544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wl, "field 'rlWl' and method 'onClick'");
    target.rlWl = finder.castView(view, R.id.rl_wl, "field 'rlWl'", RelativeLayout.class);
    view2131493543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dg, "field 'rlDg' and method 'onClick'");
    target.rlDg = finder.castView(view, R.id.rl_dg, "field 'rlDg'", RelativeLayout.class);
    view2131493541 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are nulled first so the fragment holds no tile references after unbinding.
    target.rlJd = null;
    target.rlBm = null;
    target.rlMj = null;
    target.rlDd = null;
    target.rlWl = null;
    target.rlDg = null;

    // Each listener is removed before its stored view is nulled; the other order would leave no
    // reference to clear the listener through.
    view2131493540.setOnClickListener(null);
    view2131493540 = null;
    view2131493545.setOnClickListener(null);
    view2131493545 = null;
    view2131493542.setOnClickListener(null);
    view2131493542 = null;
    view2131493544.setOnClickListener(null);
    view2131493544 = null;
    view2131493543.setOnClickListener(null);
    view2131493543 = null;
    view2131493541.setOnClickListener(null);
    view2131493541 = null;

    this.target = null;
  }
}
