/*
 * Wires a PeInFragment, or a subclass, to its layout through ButterKnife's Finder. The constructor
 * looks up twenty-one views by id and stores each in a field of the target. For eleven of them it
 * also keeps its own reference and installs a click listener that forwards to target.onClick.
 * unbind reverses this: it nulls every target field, detaches those eleven listeners through the
 * saved references, and drops the target so a second unbind fails. The constructor must run before
 * unbind, and unbind can succeed at most once.
 */
package cn.galdeRex.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;
import cn.galdeRex.app.view.XEditText;
import cn.galdeRex.app.view.XImageView;
import cn.galdeRex.app.view.XTextView;

/**
 * T lets the same binding serve PeInFragment or any subclass of it, since every write goes through
 * the target's fields.
 */
public class PeInFragment_ViewBinding<T extends PeInFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind finishes; unbind treats null as already cleared.
   */
  protected T target;

  /**
   * Each of these eleven fields holds one clickable view, kept apart from the target's fields so
   * unbind can still remove the listener after those fields are nulled.
   */
  private View view2131493483;

  private View view2131493277;

  private View view2131493275;

  private View view2131493270;

  private View view2131493307;

  private View view2131493309;

  private View view2131493272;

  private View view2131493312;

  private View view2131493315;

  private View view2131493317;

  private View view2131493319;

  /**
   * Every lookup is required: a missing id makes the Finder throw with the quoted description, and
   * a view of the wrong class makes the cast throw. Fields assigned before such a failure stay
   * set.
   */
  public PeInFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views follow four steps: find the raw view, cast it into the target field,
    // remember it here, then attach the listener.
    view = finder.findRequiredView(source, R.id.rl_titlebar, "field 'rlTitlebar' and method 'onClick'");
    target.rlTitlebar = finder.castView(view, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    view2131493483 = view;
    // The debouncing listener drops a click that comes too soon after the last one handled, so a
    // double tap does not reach onClick twice. All eleven listeners call the same onClick, which
    // gets the clicked view itself to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call.
    // They need no saved reference because there is no listener to remove later.
    target.mineUserBg = finder.findRequiredViewAsType(source, R.id.mine_user_bg, "field 'mineUserBg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.mine_avatar_img, "field 'mineAvatarImg' and method 'onClick'");
    target.mineAvatarImg = finder.castView(view, R.id.mine_avatar_img, "field 'mineAvatarImg'", XImageView.class);
    view2131493277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_background, "field 'mineBackground' and method 'onClick'");
    target.mineBackground = finder.castView(view, R.id.mine_background, "field 'mineBackground'", RelativeLayout.class);
    view2131493275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtName = finder.findRequiredViewAsType(source, R.id.xt_name, "field 'xtName'", XEditText.class);
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onClick'");
    // rlName, rlMobile and rlIdNo are cast to LinearLayout while the other rows are
    // RelativeLayout; each class must match the layout's view or the cast throws.
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'", LinearLayout.class);
    view2131493270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtSex = finder.findRequiredViewAsType(source, R.id.xt_sex, "field 'xtSex'", XTextView.class);
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
    view2131493307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtCsrq = finder.findRequiredViewAsType(source, R.id.xt_csrq, "field 'xtCsrq'", XTextView.class);
    view = finder.findRequiredView(source, R.id.rl_nyr, "field 'rlNyr' and method 'onClick'");
    target.rlNyr = finder.castView(view, R.id.rl_nyr, "field 'rlNyr'", RelativeLayout.class);
    view2131493309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtMoible = finder.findRequiredViewAsType(source, R.id.xt_moible, "field 'xtMoible'", XEditText.class);
    view = finder.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile' and method 'onClick'");
    target.rlMobile = finder.castView(view, R.id.rl_mobile, "field 'rlMobile'", LinearLayout.class);
    view2131493272 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIdNo = finder.findRequiredViewAsType(source, R.id.et_id_no, "field 'etIdNo'", XEditText.class);
    view = finder.findRequiredView(source, R.id.rl_id_no, "field 'rlIdNo' and method 'onClick'");
    target.rlIdNo = finder.castView(view, R.id.rl_id_no, "field 'rlIdNo'", LinearLayout.class);
    view2131493312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtCjrq = finder.findRequiredViewAsType(source, R.id.xt_cjrq, "field 'xtCjrq'", XTextView.class);
    view = finder.findRequiredView(source, R.id.rl_gzny, "field 'rlGzny' and method 'onClick'");
    target.rlGzny = finder.castView(view, R.id.rl_gzny, "field 'rlGzny'", RelativeLayout.class);
    view2131493315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtAddress = finder.findRequiredViewAsType(source, R.id.xt_address, "field 'xtAddress'", XTextView.class);
    view = finder.findRequiredView(source, R.id.rl_szd, "field 'rlSzd' and method 'onClick'");
    target.rlSzd = finder.castView(view, R.id.rl_szd, "field 'rlSzd'", RelativeLayout.class);
    view2131493317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xtXz = finder.findRequiredViewAsType(source, R.id.xt_xz, "field 'xtXz'", XTextView.class);
    view = finder.findRequiredView(source, R.id.rl_xz, "field 'rlXz' and method 'onClick'");
    target.rlXz = finder.castView(view, R.id.rl_xz, "field 'rlXz'", RelativeLayout.class);
    view2131493319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // idNo is bound as its own XEditText beside etIdNo and gets no click listener.
    target.idNo = finder.findRequiredViewAsType(source, R.id.id_no, "field 'idNo'", XEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first one target is null, so this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields lets the fragment drop its references to the old view tree.
    target.rlTitlebar = null;
    target.mineUserBg = null;
    target.mineAvatarImg = null;
    target.mineBackground = null;
    target.xtName = null;
    target.rlName = null;
    target.xtSex = null;
    target.rlSex = null;
    target.xtCsrq = null;
    target.rlNyr = null;
    target.xtMoible = null;
    target.rlMobile = null;
    target.etIdNo = null;
    target.rlIdNo = null;
    target.xtCjrq = null;
    target.rlGzny = null;
    target.xtAddress = null;
    target.rlSzd = null;
    target.xtXz = null;
    target.rlXz = null;
    target.idNo = null;

    // Listeners are detached through the saved references rather than the target fields, which
    // were already nulled above; each reference is then cleared too.
    view2131493483.setOnClickListener(null);
    view2131493483 = null;
    view2131493277.setOnClickListener(null);
    view2131493277 = null;
    view2131493275.setOnClickListener(null);
    view2131493275 = null;
    view2131493270.setOnClickListener(null);
    view2131493270 = null;
    view2131493307.setOnClickListener(null);
    view2131493307 = null;
    view2131493309.setOnClickListener(null);
    view2131493309 = null;
    view2131493272.setOnClickListener(null);
    view2131493272 = null;
    view2131493312.setOnClickListener(null);
    view2131493312 = null;
    view2131493315.setOnClickListener(null);
    view2131493315 = null;
    view2131493317.setOnClickListener(null);
    view2131493317 = null;
    view2131493319.setOnClickListener(null);
    view2131493319 = null;

    // Clearing target is what marks the bindings as cleared for the check at the top.
    this.target = null;
  }
}
