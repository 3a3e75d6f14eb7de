/*
 * Banner item for BannerView. It supplies the image string as the URL and, on click, runs whatever
 * action ActionTools builds from the action code and ext.
 */
package cn.galdeRex.app.bean;

import cn.galdeRex.app.extra.ActionTools;
import cn.galdeRex.app.ui.view.BannerView;

public class BannerBean extends BaseBean implements BannerView.IImage {

    private static final long serialVersionUID = 290472698488021435L;

    public String image;
    public int action;
    
    public String ext;

    @Override
    public String getImgUrl() {
        return image;
    }

    @Override
    public void onClick() {
        ActionTools.toAction(action, ext).doAction();
    }

}
