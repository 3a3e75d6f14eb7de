/*
 * Gives ButterKnife a factory for DeliveryRecordFragment: bind wraps target, finder and source in
 * a new DeliveryRecordFragment_ViewBinding, returned as its Unbinder.
 */
package cn.galdeRex.app.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryRecordFragment_ViewBinder implements ViewBinder<DeliveryRecordFragment> {
  @Override
  public Unbinder bind(Finder finder, DeliveryRecordFragment target, Object source) {
    return new DeliveryRecordFragment_ViewBinding<>(target, finder, source);
  }
}
