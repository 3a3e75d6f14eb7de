/*
 * Looks up ReceiveFragment's views in a source view and stores them in the fragment's fields. It
 * also sends clicks on the three RelativeLayout views (left, center, right) to the fragment's
 * single onClick. The constructor does all of the binding at once. unbind reverses it by clearing
 * every field and detaching the three listeners, after which this binding cannot be used again.
 */
package cn.galdeRex.app.ui.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galdeRex.app.R;

public class ReceiveFragment_ViewBinding<T extends ReceiveFragment> implements Unbinder {
  protected T target;

  /**
   * Each of the three views below is kept so that unbind can remove the click listener it was
   * given.
   */
  private View view2131492907;

  private View view2131492903;

  private View view2131492908;

  public ReceiveFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent and names the field from the description
    // string. The typed form also throws if the view is not a TextView.
    target.tvLeft = finder.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.udLeft = finder.findRequiredView(source, R.id.ud_left, "field 'udLeft'");
    target.tvCenter = finder.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.udCenter = finder.findRequiredView(source, R.id.ud_center, "field 'udCenter'");
    target.tvRight = finder.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.udRight = finder.findRequiredView(source, R.id.ud_right, "field 'udRight'");
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = finder.castView(view, R.id.left, "field 'left'", RelativeLayout.class);
    view2131492907 = view;
    // The debouncing listener drops any further click, on these or other debounced views, until
    // the main thread runs the re-enable step it posts, so a rapid double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.center, "field 'center' and method 'onClick'");
    target.center = finder.castView(view, R.id.center, "field 'center'", RelativeLayout.class);
    view2131492903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'", RelativeLayout.class);
    view2131492908 = view;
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
    // A second unbind finds target null and throws here rather than touching the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLeft = null;
    target.udLeft = null;
    target.tvCenter = null;
    target.udCenter = null;
    target.tvRight = null;
    target.udRight = null;
    target.left = null;
    target.center = null;
    target.right = null;

    view2131492907.setOnClickListener(null);
    view2131492907 = null;
    view2131492903.setOnClickListener(null);
    view2131492903 = null;
    view2131492908.setOnClickListener(null);
    view2131492908 = null;

    this.target = null;
  }
}
