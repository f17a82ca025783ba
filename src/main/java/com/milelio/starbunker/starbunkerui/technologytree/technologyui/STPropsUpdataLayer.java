/*
 * Shows the entry for the props upgrade screen inside the technology tree: a footing plate, an
 * icon and a label, positioned when the layer is built. Touching the icon opens an
 * STPropsUpdataSubLayer. While the sub layer is open, this layer's own touch handling is switched
 * off, and the _isSubLayerOn flag stops a second sub layer from being opened. removeSubLayer
 * slides the sub layer out and then calls unshowSubLayer, which removes it and turns touch back
 * on. Refresh and exchange requests are passed up to the TechnologyLayer delegate.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

/*
 * 进入道具升级界面(CCLayerColor层)
 */
public class STPropsUpdataLayer extends ColorLayer {
    private Sprite labelsprite;

    /**
     * Owner that receives RefreshView, exChange and CloseSubLayer calls; it must be set before the
     * icon is touched, because showSubLayer calls it without a null check.
     */
    public TechnologyLayer _delegate;
    private Sprite _baseSp;
    /*
     * 承载tech背景板
     */
    private Sprite _footSp;
    /*
     * 子层
     */
    private STPropsUpdataSubLayer _subLayer;

    /**
     * True from showSubLayer until unshowSubLayer; it guards against opening a second sub layer on
     * repeated touches.
     */
    private boolean _isSubLayerOn;

    String zwoptexName = "technologytree_ch";
    /**
     * The constructor builds the whole view itself through onEnters instead of waiting for the
     * engine's enter callback.
     */
    public STPropsUpdataLayer(){
        onEnters();
    }

    public void onEnters() {
        super.onEnter();
        setTouchEnabled(true);
        Texture2D _texture = Tools.makeTexture("technologytree_ch");
        //背景
        ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
        _baseSp = ZwoptexManager.makeSprite(zwoptexName, "exProps.png", _texture);
        _footSp = ZwoptexManager.makeSprite(zwoptexName, "bottom_1.png", _texture);
        labelsprite = ZwoptexManager.makeSprite(zwoptexName, "propsResearch.png", _texture);
        _baseSp.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
        _footSp.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
        labelsprite.scale(Constant.scaleY*Constant.F_SMALL_SCALE);
        addChild(_footSp);
        addChild(_baseSp);
        addChild(labelsprite);
        // The footing is placed at (899.555, 543.457) scaled by the screen factors; the icon is
        // offset 5*scaleX right and 30*scaleY up from it, and the label 20*scaleY down.
        _footSp.setPosition(WYPoint.make(899.555f*Constant.scaleX, 543.457f*Constant.scaleY));
        _baseSp.setPosition(WYPoint.add(WYPoint.make(_footSp.getPositionX(), _footSp.getPositionY()), WYPoint.make(Constant.scaleX * 5, 30 * Constant.scaleY)));
        labelsprite.setPosition(WYPoint.add(WYPoint.make(_footSp.getPositionX(), _footSp.getPositionY()), WYPoint.make(Constant.scaleX * 5, -20 * Constant.scaleY)));
    }
    public void refreshView() {
        if (_delegate != null) {
            _delegate.RefreshView();
        }
    }

    /**
     * Closes any other sub layer through the delegate first, then turns off this layer's touch, so
     * touches go to the new sub layer until unshowSubLayer turns it back on.
     */
    public void showSubLayer() {
        if (!_isSubLayerOn) {
            _delegate.CloseSubLayer();

            _subLayer = new STPropsUpdataSubLayer();
            _subLayer._delegate = this;
            addChild(_subLayer);
            _isSubLayerOn = true;

            setTouchEnabled(false);
        }
    }

    /**
     * Reverses showSubLayer; doing nothing when no sub layer exists keeps repeated calls harmless.
     */
    public void unshowSubLayer() {
        if (_subLayer != null) {
            setTouchEnabled(true);
            removeChild(_subLayer, true);
            _subLayer = null;
            _isSubLayerOn = false;
        }
    }

    /**
     * The isGoIng check stops a second slide-out from starting while one is still running.
     */
    public void removeSubLayer() {
        if (_subLayer != null) {
            if (!_subLayer.isGoIng()) {
                _subLayer.setIsGoing();
                // Slide the sub layer out, then remove it
                IntervalAction moveAction = (IntervalAction)MoveTo.make(0.5f, _subLayer._baseSp.getPositionX(), _subLayer._baseSp.getPositionY(), 1424* Constant.scaleX, 401.176f* Constant.scaleY).autoRelease();
                // unshowSubLayer is looked up by name when the move finishes, so renaming that
                // method or making it non-public would stop the sub layer from being removed.
                CallFunc f = CallFunc.make(new TargetSelector(this, "unshowSubLayer", null));
                IntervalAction seq = Sequence.make(moveAction, f);
                _subLayer._baseSp.runAction(seq);
            }
        }
    }

    public void exChange() {
        if (_delegate != null) {
            _delegate.exChange();
        }
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
        WYPoint tl = _baseSp.convertTouchToNodeSpace(event);

        //检测是否触碰道具图标
        WYRect target = WYRect.make(0,0,_baseSp.getTextureRect().size.width,_baseSp.getTextureRect().size.height);
        // The hit area is the icon's texture rect in its own local space; both branches reset the
        // footing to the "bottom_1.png" frame.
        if (target.containsPoint(tl)) {
            WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, "bottom_1.png");
            _footSp.setTextureRect(rect);
            showSubLayer();
        }
        else{
            WYRect rect = ZwoptexManager.getFrameRect(zwoptexName, "bottom_1.png");
            _footSp.setTextureRect(rect);
        }
        // The engine's base handler decides the return value, so this override does not claim the
        // touch by itself.
        return super.wyTouchesBegan(event);
    }

    public void dealloc() {

    }
}
