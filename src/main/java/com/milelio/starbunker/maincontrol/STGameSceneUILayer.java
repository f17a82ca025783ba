/*
 * Builds and runs the in-game overlay for the battle scene: corner frames, counters for score,
 * waves, money, resources and life, the speed, pause and settings buttons, four prop icons that
 * are dragged onto the field, and a popup that previews the enemy types of the current wave. The
 * constructor calls onEnters, which calls init to build every widget and schedules update every
 * 0.5 s to copy values from STLogic and STLevelManger into the labels. A drag starts in
 * wyTouchesBegan, which picks the touched prop icon and checks its cost; wyTouchesMoved moves it;
 * wyTouchesEnded charges the cost and asks the game layer to place the prop. Game state lives in
 * the STLogic and STGameScene singletons. The popup turns off touch for this layer and the game
 * layer until its closing action calls remoPreviewSprite.
 */
package com.milelio.starbunker.maincontrol;

import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;
import android.widget.Toast;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.level.STLevelManger;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.gameui.STShareLayer;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SDCardSizeUtil;
import com.milelio.starbunker.tools.ScreenShot;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.events.EventDispatcher;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.MenuItemToggle;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class STGameSceneUILayer extends Layer implements STGameLayerDelegate {

    /**
     * Despite its name, this label shows STLogic.getScore(), set when it is created and again on
     * each update tick.
     */
    AtlasLabel moneyLabel;

    /**
     * Shows STLogic.getCurrScore(), as distinct from the getScore() value in moneyLabel.
     */
    AtlasLabel scoreLabel;

    /**
     * Wave counter. It starts as "current/total" and each update rewrites it as
     * "current/total/level".
     */
    AtlasLabel numberLabel;

    /**
     * Shows STLogic.getResourceNum(). This is the value wyTouchesBegan compares against a prop's
     * cost.
     */
    AtlasLabel resLabel;

    /**
     * Shows STLogic.getLife(). It sits on the same panel sprite as moneyLabel and resLabel.
     */
    AtlasLabel lifeLabel;

    /**
     * Tag under which the button menu is added in initWithMenu.
     */
    final int TAG_MENU = 9;

    final int TAG_MONEY = 1;

    final int TAG_TYPE = 2;

    final int TAG_NUMBER = 3;

    final int TAG_SCORE = 4;

    final int TAG_LIFE = 5;

    /**
     * Used as the tag of typesprite on this layer and also of the wave title label inside the
     * preview panel.
     */
    final int TAG_ARMPRE = 8;

    final int TAG_GMOPTION = 12;

    final int TAG_GMWIN = 13;

    final int TAG_GMOVER = 14;

    final int TAG_GMSHARE = 15;

    final int TAG_PAYMENT = 16;

    /**
     * Atlas texture for "gamelayerui". Most HUD sprites, and the nuclear icons and impulse
     * highlight, are cut from it. Both init and initWithMenu assign it.
     */
    Texture2D texture = null;

    /**
     * addPreview1 unschedules this selector and clears it when it is set.
     */
    TargetSelector targetSelector1 = null;

    /**
     * addPreview2 unschedules this selector and clears it when it is set.
     */
    TargetSelector targetSelector2 = null;

    /**
     * Panel made by addMonsterType. addPreview1 and addPreview2 add STPreviewArmsSp children to
     * it, so it must exist before either is called.
     */
    Sprite typesprite = null;

    /**
     * Index 0 shows the normal-speed image and index 1 the fast image, matching fast modes 1 and 2
     * in btnSpeed.
     */
    public MenuItemToggle btnSpeed = null;

    // menu
    Menu menu;

    /**
     * Index 0 shows the pause image while the game runs. Index 1 shows the play image while
     * STLogic is paused.
     */
    public MenuItemToggle btnPause = null;

    /**
     * Preview strips added by addPreview1 and addPreview2. Every later call shifts each one a step
     * through move().
     */
    List<STPreviewArmsSp> armsSps = new ArrayList<STPreviewArmsSp>();

    /**
     * Glyph map for grey_number. Each character is a 13x24 cell along the top row in the order
     * '.', '/', then 0 to 9, so '5' is cell 7 starting at x = 91.
     */
    CharMap map = null;

    /**
     * The four *_o sprites are the prop icons, always visible at z 1. They are also the hit areas
     * tested in wyTouchesBegan.
     */
    Sprite nuclearmissile_o;

    Sprite impulsemissile_o;

    Sprite freezemissile_o;

    Sprite airumbrella_o;

    /**
     * The four *_p sprites are highlights at z 2 over the matching icon. They stay at scale 0
     * except while their prop is being dragged.
     */
    Sprite nuclearmissile_p;

    Sprite impulsemissile_p;

    Sprite freezemissile_p;

    Sprite airumbrella_p;

    /**
     * Digit texture used by every AtlasLabel here, read through the glyph rectangles in map.
     */
    Texture2D grey_number;

    /**
     * Upgrade level of each prop, read once from StarbunkerTechnology: index 0 nuclear, 1 impulse,
     * 2 freeze, 3 umbrella. Each level selects the icon image, the cost row and the prop ID.
     */
    int[] _prosGrade;

    /**
     * Level of the prop being dragged. It is used one-based, as row _grade - 1 of propsResumeArray
     * and in the prop ID, so it must be at least 1.
     */
    int _grade;

    /**
     * Set when the dragged prop costs more than the current resources. It stops wyTouchesEnded
     * from placing or charging.
     */
    boolean _isNotOpenPros;

    /**
     * Image that follows the finger. A non-null value means a drag is in progress.
     */
    Sprite _moveSprite;

    /**
     * Range indicator drawn under _moveSprite at z -1, scaled by the prop's range value.
     */
    Sprite _moveSpriteRange;

    /**
     * Index 0 to 3 of the dragged prop, in the same order as _prosGrade.
     */
    int _ID;

    /**
     * Last touch point in node space. wyTouchesMoved moves the drag by the difference, not to the
     * raw touch point.
     */
    WYPoint oldTouchLocation;

    /**
     * Set by the first move event. A touch that begins and ends without moving never places a
     * prop.
     */
    boolean _isMovePros;

    /**
     * Cost read in wyTouchesBegan and charged in wyTouchesEnded, so the price at drag start is the
     * price paid.
     */
    int needResource;

    String zwoptexName = "gamelayerui";

    String zwoptexName2 = "airumbrella";

    String zwoptexName3 = "prosmissile";

    /**
     * Static texture for the "airumbrella" atlas, from which the drag and range sprites are made.
     * dealloc on any instance clears it.
     */
    public static Texture2D texture2 = null;

    /**
     * Texture for "armpreview". addPreview1 and addPreview2 replace it on each call.
     */
    Texture2D texture3 = null;

    /**
     * Static texture for the "prosmissile" atlas. Most *_o icons and two of the highlights come
     * from it.
     */
    public static Texture2D texture4 = null;

    /**
     * One list of enemy-type IDs, stored as strings, per wave. It is loaded once from
     * STLevelManger in onEnters and indexed by preImgNum.
     */
    List<List<String>> preArray;

    /**
     * While a child with this tag exists, the preview popup is on screen and all four touch
     * handlers decline input.
     */
    int TAG_PREVIEW = 78;

    /**
     * True while the preview popup runs. btnSet ignores presses while it is set.
     */
    public boolean isPreviewShow = false;

    // 预览图位置，按预览数量(1~6)分行
    private WYPoint[][] armPreviewPosition = new WYPoint[][] {
            {
                    WYPoint.make(160 / Constant.F_SMALL_SCALE, 110 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE)
            },
            {
                    WYPoint.make(105 / Constant.F_SMALL_SCALE, 110 / Constant.F_SMALL_SCALE),
                    WYPoint.make(200 / Constant.F_SMALL_SCALE, 110 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE)
            }, {
                    WYPoint.make(66 / Constant.F_SMALL_SCALE, 110 / Constant.F_SMALL_SCALE),
                    WYPoint.make(151 / Constant.F_SMALL_SCALE, 110 / Constant.F_SMALL_SCALE),
                    WYPoint.make(239 / Constant.F_SMALL_SCALE, 110 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE)
            }, {
                    WYPoint.make(73 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(156 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(156 / Constant.F_SMALL_SCALE, 63 / Constant.F_SMALL_SCALE),
                    WYPoint.make(237 / Constant.F_SMALL_SCALE, 63 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE)
            }, {
                    WYPoint.make(73 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(156 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(242 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(118 / Constant.F_SMALL_SCALE, 60 / Constant.F_SMALL_SCALE),
                    WYPoint.make(208 / Constant.F_SMALL_SCALE, 60 / Constant.F_SMALL_SCALE),
                    WYPoint.make(0, 43 / Constant.F_SMALL_SCALE)
            }, {
                    WYPoint.make(73 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(156 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(242 / Constant.F_SMALL_SCALE, 145 / Constant.F_SMALL_SCALE),
                    WYPoint.make(73 / Constant.F_SMALL_SCALE, 60 / Constant.F_SMALL_SCALE),
                    WYPoint.make(156 / Constant.F_SMALL_SCALE, 60 / Constant.F_SMALL_SCALE),
                    WYPoint.make(242 / Constant.F_SMALL_SCALE, 60 / Constant.F_SMALL_SCALE)
            }
    };

    /**
     * Latest constructed layer. The static ShareLayer adds its panel here, so a layer must have
     * been constructed first.
     */
    public static STGameSceneUILayer uiLayer = null;

    /**
     * The field is set before onEnters so that code reached during construction can already use
     * uiLayer.
     */
    public STGameSceneUILayer() {
        uiLayer = this;
        onEnters();
    }

    /**
     * Registers the three atlases, builds the toggles and glyph map, and creates each prop icon
     * and highlight from its current upgrade level.
     */
    public void initWithMenu() {

        texture = Tools.makeTexture("gamelayerui");
        ZwoptexManager.addZwoptex(zwoptexName, R.raw.gamelayerui);
        ZwoptexManager.addZwoptex(zwoptexName2, R.raw.airumbrella);
        ZwoptexManager.addZwoptex(zwoptexName3, R.raw.prosmissile);
        Sprite btnspeed1 = ZwoptexManager.makeSprite(zwoptexName, "btnSpeed_o.png", texture);
        Sprite btnspeed2 = ZwoptexManager.makeSprite(zwoptexName, "btnSpeed_p.png", texture);

        Sprite btnbroadcast1 = ZwoptexManager.makeSprite(zwoptexName, "btnPlay_o.png", texture);

        Sprite btnbroadcast2 = ZwoptexManager.makeSprite(zwoptexName, "btnPlay_p.png", texture);

        Sprite btnPause1 = ZwoptexManager.makeSprite(zwoptexName, "btnPause_o.png", texture);

        Sprite btnPause2 = ZwoptexManager.makeSprite(zwoptexName, "btnPause_p.png", texture);

        Sprite btnSet1 = ZwoptexManager.makeSprite(zwoptexName, "btnOption_o.png", texture);

        Sprite btnSet2 = ZwoptexManager.makeSprite(zwoptexName, "btnOption_p.png", texture);
        ZwoptexManager.makeSprite(zwoptexName, "btnCamera_o.png", texture);

        ZwoptexManager.makeSprite(zwoptexName, "btnCamera_p.png", texture);

        // MenuItemToggle keeps its items in this order, so index 0 is normal speed and index 1 is
        // fast.
        MenuItemSprite btnNormalSpeed = MenuItemSprite.make(btnspeed1, null, null);
        MenuItemSprite btnFastSpeed = MenuItemSprite.make(btnspeed2, null, null);
        btnSpeed = MenuItemToggle.make(new TargetSelector(this, "btnSpeed", null), null, btnNormalSpeed,
                btnFastSpeed);

        MenuItemSprite btnPauses = MenuItemSprite.make(btnPause1, btnPause2, null);

        MenuItemSprite btnbroadcast = MenuItemSprite.make(btnbroadcast1, btnbroadcast2, null);
        // The pause image comes first, so index 0 means running. btnPause sets the index itself
        // after each change.
        btnPause = MenuItemToggle.make(new TargetSelector(this, "btnPause", null), null, btnPauses, btnbroadcast);

        // Only this item takes a selector in the MenuItemSprite call. The two toggles get theirs
        // through MenuItemToggle.make.
        MenuItemSprite btnSet = MenuItemSprite.make(btnSet1, btnSet2, null, new TargetSelector(this, "btnSet", null));

        map = CharMap.make();
        map.autoRelease();
        map.mapChar(WYRect.make(0, 0, 13, 24), '.');
        map.mapChar(WYRect.make(13, 0, 13, 24), '/');
        map.mapChar(WYRect.make(26, 0, 13, 24), '0');
        map.mapChar(WYRect.make(39, 0, 13, 24), '1');
        map.mapChar(WYRect.make(52, 0, 13, 24), '2');
        map.mapChar(WYRect.make(65, 0, 13, 24), '3');
        map.mapChar(WYRect.make(78, 0, 13, 24), '4');
        map.mapChar(WYRect.make(91, 0, 13, 24), '5');
        map.mapChar(WYRect.make(104, 0, 13, 24), '6');
        map.mapChar(WYRect.make(117, 0, 13, 24), '7');
        map.mapChar(WYRect.make(130, 0, 13, 24), '8');
        map.mapChar(WYRect.make(143, 0, 13, 24), '9');

        grey_number = Tools.makeTexture("grey_number");
        grey_number.autoRelease();

        // Four entries, one per prop, in the index order used throughout the touch code.
        _prosGrade = new int[4];

        for (int i = 0; i < 4; i++) {
            _prosGrade[i] = StarbunkerTechnology.ShareInfo().currPropsLevel(i);
        }
        // This local hides the field of the same name, so inside this method zwoptexName2 names
        // the "prosmissile" atlas, not "airumbrella".
        String zwoptexName2 = "prosmissile";
        texture4 = Tools.makeTexture("prosmissile");
        ZwoptexManager.addZwoptex(zwoptexName2, R.raw.prosmissile);

        // The frame name includes the level, so umbrella level 2 loads "airumbrella_o_2.png". The
        // icons sit at x = 514, 590, 666 and 742 design units, 76 apart, all at y = 34.
        airumbrella_o = ZwoptexManager.makeSprite(zwoptexName2,
                String.format("airumbrella_o_%d.png", _prosGrade[3]), texture4);
        addChild(airumbrella_o, 1);
        airumbrella_o.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        airumbrella_o.setPosition(742 * Constant.scaleX, 34 * Constant.scaleY);

        freezemissile_o = ZwoptexManager.makeSprite(zwoptexName2,
                String.format("freezemissile_o_%d.png", _prosGrade[2]), texture4);
        addChild(freezemissile_o, 1);
        freezemissile_o.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        freezemissile_o.setPosition(666 * Constant.scaleX, 34 * Constant.scaleY);

        // Unlike the other icons, the nuclear icon is taken from the "gamelayerui" atlas and its
        // texture.
        nuclearmissile_o = ZwoptexManager.makeSprite(zwoptexName,
                String.format("nuclearmissile_o_%d.png", _prosGrade[0]), texture);
        addChild(nuclearmissile_o, 1);
        nuclearmissile_o.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        nuclearmissile_o.setPosition(514 * Constant.scaleX, 34 * Constant.scaleY);

        impulsemissile_o = ZwoptexManager.makeSprite(zwoptexName2,
                String.format("impulsemissile_o_%d.png", _prosGrade[1]), texture4);
        addChild(impulsemissile_o, 1);
        impulsemissile_o.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        impulsemissile_o.setPosition(590 * Constant.scaleX, 34 * Constant.scaleY);

        // Created at scale 0 so it stays hidden until wyTouchesBegan scales it up for the touched
        // prop.
        airumbrella_p = ZwoptexManager.makeSprite(zwoptexName2,
                String.format("airumbrella_p_%d.png", _prosGrade[3]), texture4);
        addChild(airumbrella_p, 2);
        airumbrella_p.scale(0);
        airumbrella_p.setPosition(742 * Constant.scaleX, 34 * Constant.scaleY);

        freezemissile_p = ZwoptexManager.makeSprite(zwoptexName2,
                String.format("freezemissile_p_%d.png", _prosGrade[2]), texture4);
        addChild(freezemissile_p, 2);
        freezemissile_p.scale(0);
        freezemissile_p.setPosition(666 * Constant.scaleX, 34 * Constant.scaleY);

        nuclearmissile_p = ZwoptexManager.makeSprite(zwoptexName,
                String.format("nuclearmissile_p_%d.png", _prosGrade[0]), texture);
        addChild(nuclearmissile_p, 2);
        nuclearmissile_p.scale(0);
        nuclearmissile_p.setPosition(514 * Constant.scaleX, 34 * Constant.scaleY);

        impulsemissile_p = ZwoptexManager.makeSprite(zwoptexName,
                String.format("impulsemissile_p_%d.png", _prosGrade[1]), texture);
        addChild(impulsemissile_p, 2);
        impulsemissile_p.scale(0);
        impulsemissile_p.setPosition(590 * Constant.scaleX, 34 * Constant.scaleY);

        // Placed at the origin so each item's position below is in layer coordinates.
        menu = Menu.make(btnSpeed, btnPause, btnSet);
        addChild(menu, 1, TAG_MENU);
        menu.setPosition(0, 0);

        // The horizontal offsets use scaleY, not scaleX, so the buttons keep their distance from
        // the right edge in proportion to screen height.
        btnSpeed.setPosition(Constant.screenWidth - 110 * Constant.scaleY, 50 * Constant.scaleY);
        btnSpeed.scale(Constant.scaleY * Constant.F_SMALL_SCALE);

        btnPause.setPosition(Constant.screenWidth - 50 * Constant.scaleY, 85 * Constant.scaleY);
        btnPause.scale(Constant.scaleY * Constant.F_SMALL_SCALE);

        btnSet.setPosition(50 * Constant.scaleY, 50 * Constant.scaleY);
        btnSet.scale(Constant.scaleY * Constant.F_SMALL_SCALE);

    }

    /**
     * Builds one panel holding three labels, filled from STLogic at creation; update refreshes
     * them afterwards.
     */
    public void addMoneyandLife() {
        Sprite Moneysprite = ZwoptexManager.makeSprite(zwoptexName, "gmUILife.png", texture);
        addChild(Moneysprite, 1);

        moneyLabel = AtlasLabel.make(String.format("%d", STLogic.shareLogic().getScore()), grey_number, map);

        Moneysprite.addChild(moneyLabel, 1, TAG_MONEY);

        // 资源点
        resLabel = AtlasLabel.make(String.format("%d", STLogic.shareLogic().getResourceNum()), grey_number, map);

        Moneysprite.addChild(resLabel, 1, TAG_MONEY);

        lifeLabel = AtlasLabel.make(String.format("%d", STLogic.shareLogic().getLife()), grey_number, map);

        Moneysprite.addChild(lifeLabel, 1, TAG_LIFE);

        // Placed at 94% of screen height, near the top edge.
        Moneysprite.setPosition(250 * Constant.scaleX, Constant.screenHeight * 0.94f);
        Moneysprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);

        // The parent is scaled by scaleY * F_SMALL_SCALE, so dividing the offset and scale by
        // F_SMALL_SCALE leaves a net factor of scaleY: 70 / F * (scaleY * F) = 70 * scaleY.
        moneyLabel.setPosition(70 / Constant.F_SMALL_SCALE, 16 / Constant.F_SMALL_SCALE);
        moneyLabel.scale(1 / Constant.F_SMALL_SCALE);

        resLabel.setPosition(195 / Constant.F_SMALL_SCALE, 16 / Constant.F_SMALL_SCALE);
        resLabel.scale(1 / Constant.F_SMALL_SCALE);

        lifeLabel.setPosition(300 / Constant.F_SMALL_SCALE, 16 / Constant.F_SMALL_SCALE);
        lifeLabel.scale(1 / Constant.F_SMALL_SCALE);
    }

    /**
     * The panel is tagged TAG_ARMPRE and centred on screen. It is the parent that addPreview1 and
     * addPreview2 need.
     */
    public void addMonsterType() {
        typesprite = ZwoptexManager.makeSprite(zwoptexName, "gmUIpanel.png", texture);

        addChild(typesprite, 1, TAG_ARMPRE);
        typesprite.setPosition(Constant.screenWidth / 2f, Constant.screenHeight / 2f);
        typesprite.scale(Constant.scaleY);
    }

    /**
     * Wave panel at the lower left. The label inside uses the same F_SMALL_SCALE cancelling as the
     * money panel.
     */
    public void addWaveNumber() {
        Sprite numbersprite = ZwoptexManager.makeSprite(zwoptexName, "gmUIWave.png", texture);

        addChild(numbersprite, 1);

        numberLabel = AtlasLabel.make(String.format("%d/%d", STLevelManger.shareManger().getCurrWaveNum(),
                STLevelManger.shareManger().getWaveNum()), grey_number, map);

        numberLabel.scale(1 / Constant.F_SMALL_SCALE);
        numbersprite.addChild(numberLabel, 1, TAG_NUMBER);

        numbersprite.setPosition(200 * Constant.scaleX, 45 * Constant.scaleY);
        numbersprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);

        numberLabel.setPosition(120 / Constant.F_SMALL_SCALE, 18 / Constant.F_SMALL_SCALE);

    }

    /**
     * Score panel at the top right, 200 scaled units in from the edge.
     */
    public void addWaveScore() {
        Sprite scoresprite = ZwoptexManager.makeSprite(zwoptexName, "gmUIScore.png", texture);

        addChild(scoresprite, 1);
        scoreLabel = AtlasLabel.make(String.format("%d", STLogic.shareLogic().getCurrScore()), grey_number, map);
        scoreLabel.scale(1 / Constant.F_SMALL_SCALE);

        scoresprite.addChild(scoreLabel, 1, TAG_SCORE);
        scoresprite.setPosition(Constant.screenWidth - 200 * Constant.scaleX, Constant.screenHeight * 0.94f);
        scoresprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);

        scoreLabel.setPosition(150 / Constant.F_SMALL_SCALE, 18 / Constant.F_SMALL_SCALE);
    }

    /**
     * The first four points are separators and the last four are resource icons. Iteration i uses
     * points i and i + 4.
     */
    public void addInterval() {
        WYPoint[] IntervalPoint = new WYPoint[] {
                WYPoint.make(552 * Constant.scaleX, Constant.scaleY * 34),
                WYPoint.make(628 * Constant.scaleX, Constant.scaleY * 34),
                WYPoint.make(704 * Constant.scaleX, Constant.scaleY * 34),
                WYPoint.make(780 * Constant.scaleX, Constant.scaleY * 34),
                WYPoint.make(510 * Constant.scaleX, Constant.scaleY * 69),
                WYPoint.make(586 * Constant.scaleX, Constant.scaleY * 69),
                WYPoint.make(662 * Constant.scaleX, Constant.scaleY * 69),
                WYPoint.make(738 * Constant.scaleX, Constant.scaleY * 69),
        };

        for (int i = 0; i < 4; i++) {
            Sprite intervalSprite = ZwoptexManager.makeSprite(zwoptexName, "interval.png", texture);
            intervalSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
            addChild(intervalSprite, 1);
            intervalSprite.setPosition(IntervalPoint[i]);

            Sprite resourceSprite = null;
            // Icon choice by slot: slot 0 gets resource_5, slot 1 resource_4, and slots 2 and 3
            // both get resource_3.
            if (i == 0) {
                resourceSprite = Sprite.make(R.drawable.resource_5);
            } else if (i == 1) {
                resourceSprite = Sprite.make(R.drawable.resource_4);
            } else {
                resourceSprite = Sprite.make(R.drawable.resource_3);
            }
            resourceSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
            addChild(resourceSprite, 1);
            resourceSprite.setPosition(IntervalPoint[i + 4]);
        }
    }

    /**
     * preArray has to be loaded before addPreviewArms, because addPreview reads its size and
     * entries.
     */
    void onEnters() {
        init();

        if (preArray == null) {
            preArray = STLevelManger.shareManger().getCurrLevelArmsArray();
        }
        addPreviewArms();
    }

    /**
     * texture2 and texture4 are static, so this also clears them for any other instance.
     */
    public void dealloc() {
        if (texture != null) {
            texture.autoRelease();
            texture = null;
        }
        if (texture2 != null) {
            texture2.autoRelease();
            texture2 = null;
        }
        if (texture3 != null) {
            texture3.autoRelease();
            texture3 = null;
        }
        if (texture4 != null) {
            texture4.autoRelease();
            texture4 = null;
        }

    }

    /**
     * Reset to 0 in init.
     */
    int wavelastnumber;

    // UPDATA
    public void update(float delta) {

        moneyLabel.setText(String.format("%d", STLogic.shareLogic().getScore()));
        lifeLabel.setText(String.format("%d", STLogic.shareLogic().getLife()));
        scoreLabel.setText(String.format("%d", STLogic.shareLogic().getCurrScore()));
        int tempwaveNumber = STLevelManger.shareManger().getCurrWaveNum();
        // 关卡
        numberLabel.setText(String.format("%d/%d/%d", tempwaveNumber, STLevelManger.shareManger().getWaveNum(),
                STLogic.shareLogic().level));

        resLabel.setText(String.format("%d", STLogic.shareLogic().getResourceNum()));
    }

    /**
     * Order matters. Textures and atlases come first, addBg puts the frames at z 0 before the
     * other widgets, and the schedule comes last so the labels exist before the first update.
     */
    public void init() {
        texture = Tools.makeTexture("gamelayerui");
        texture2 = Tools.makeTexture("airumbrella");
        ZwoptexManager.addZwoptex(zwoptexName, R.raw.gamelayerui);
        wavelastnumber = 0;
        preImgNum = 0;
        addBg();

        initWithMenu();
        addWaveScore();
        addWaveNumber();
        addMoneyandLife();
        addInterval();
        schedule(new TargetSelector(this, "update(float)", new Object[] {
                0.0f
        }), 0.5f);
    }

    /**
     * Forwards to the game layer, which places the prop with the given ID at the given point.
     */
    void addPropsWithID(int propsID, WYPoint point) {
        STGameScene.shareScene().shareLayer().addPropsWithID(propsID, point);
    }

    /**
     * Plays the confirm sound, then goes to addPaymentLayer.
     */
    void btnResources(Object sender) {
        SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
        addPaymentLayer();
    }

    // -------------------------------消费-----------------------------

    Map<Keyboard.Key, PicNode> _payMentFrameDic;

    // 添加资源添加的面板
    void addPaymentLayer() {
        if (getChild(0) != null) {
            return;
        }
    }

    /**
     * Removes the child tagged TAG_PAYMENT, with cleanup.
     */
    void paymentLayerClosed() {
        removeChild(TAG_PAYMENT, true);

    }

    /**
     * Writes STLogic's save data.
     */
    void paymentSuccessed(int addMoney) {

        STLogic.shareLogic().writeSaveData();

    }

    /**
     * Claims a touch only when it lands on one of the four prop icons while the game is running
     * and no preview is shown. Returning false leaves the touch to other handlers.
     */
    @Override
    public boolean wyTouchesBegan(MotionEvent touch) {
        if (STLogic.shareLogic().isPaused) {
            return false;
        } else {
            if (getChild(TAG_PREVIEW) != null) {
                return false;
            } else {
                // Registers the "airumbrella" atlas again on each accepted touch before the drag
                // sprites are cut from it.
                ZwoptexManager.addZwoptex(zwoptexName2, R.raw.airumbrella);
            }

            WYPoint touchLocation = convertTouchToNodeSpace(touch);
            oldTouchLocation = touchLocation;
            // Icons are tested in this fixed order and only the first hit is used.
            if (airumbrella_o.getBoundingBoxRelativeToParent().containsPoint(touchLocation)) {
                _moveSprite = ZwoptexManager.makeSprite(zwoptexName2, "Umbrella.png", texture2);
                addChild(_moveSprite, 0);
                airumbrella_p.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
                _grade = _prosGrade[3];
                _ID = 3;
            } else if (freezemissile_o.getBoundingBoxRelativeToParent().containsPoint(touchLocation)) {
                _moveSprite = ZwoptexManager.makeSprite(zwoptexName2, "Freeze.png", texture2);
                addChild(_moveSprite, 0);
                freezemissile_p.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
                _grade = _prosGrade[2];
                _ID = 2;
            } else if (nuclearmissile_o.getBoundingBoxRelativeToParent().containsPoint(touchLocation)) {
                _moveSprite = ZwoptexManager.makeSprite(zwoptexName2, "nuclear.png", texture2);
                addChild(_moveSprite, 0);
                nuclearmissile_p.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
                _grade = _prosGrade[0];
                _ID = 0;
            } else if (impulsemissile_o.getBoundingBoxRelativeToParent().containsPoint(touchLocation)) {
                _moveSprite = ZwoptexManager.makeSprite(zwoptexName2, "impulse.png", texture2);
                addChild(_moveSprite, 0);
                impulsemissile_p.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
                _grade = _prosGrade[1];
                _ID = 1;
            }
            // _moveSprite is still null when no icon was hit.
            if (_moveSprite != null) {
                _moveSprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
                _moveSpriteRange = ZwoptexManager.makeSprite(zwoptexName2, "Range.png", texture2);
                addChild(_moveSpriteRange, -1);
                _moveSprite.setPosition(touchLocation);
                _moveSpriteRange.setPosition(touchLocation);
                _isMovePros = false;
                int resource = STLogic.shareLogic().getResourceNum();
                // Row _grade - 1 of propsResumeArray holds the four costs in columns 0 to 3 and
                // the four range scales in columns 4 to 7. Impulse (_ID 1) at level 2 reads its
                // cost from row 1 column 1 and its range from row 1 column 5.
                String[] _array = STLogic.shareLogic().propsResumeArray().get(_grade - 1);
                needResource = Integer.parseInt(_array[_ID]);
                // 判断资源是否足够
                if (needResource <= resource) {
                    _isNotOpenPros = false;
                    _moveSpriteRange.setScale(Float.parseFloat(_array[_ID + 4]) * Constant.scaleY
                            * Constant.F_SMALL_SCALE);
                } else {
                    addPaymentLayer();
                    _moveSprite.setScale(0);
                    _moveSpriteRange.setScale(0);
                    _isNotOpenPros = true;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Moves the drag by the change since the last event, so the finger keeps its offset from the
     * sprite.
     */
    @Override
    public boolean wyTouchesMoved(MotionEvent touch) {
        if (STLogic.shareLogic().isPaused) {
            return false;
        } else {
            if (getChild(TAG_PREVIEW) != null) {
                return false;
            }
        }
        if (_moveSprite != null) {
            _isMovePros = true;
            WYPoint touchLocation = convertTouchToNodeSpace(touch);
            // With the sprite at (100, 50) and the touch going from (200, 80) to (210, 90), the
            // translation is (10, 10) and both sprites move to (110, 60).
            WYPoint translation = WYPoint.sub(touchLocation, oldTouchLocation);
            WYPoint newPos = WYPoint.add(WYPoint.make(_moveSprite.getPositionX(), _moveSprite.getPositionY()),
                    WYPoint.make(translation.x, translation.y));
            _moveSprite.setPosition(newPos);
            _moveSpriteRange.setPosition(newPos);
            oldTouchLocation = touchLocation;
        }
        return super.wyTouchesMoved(touch);
    }

    /**
     * removeMoveSprite runs before the pause and preview checks so the drag images are cleared
     * even when the method returns early.
     */
    @Override
    public boolean wyTouchesEnded(MotionEvent touch) {
        removeMoveSprite();
        if (STLogic.shareLogic().isPaused) {
            return false;
        } else {
            if (getChild(TAG_PREVIEW) != null) {
                return false;
            }
        }

        // A prop is placed only after at least one move event and only when it was affordable.
        if (_isMovePros && !_isNotOpenPros) {
            _isMovePros = false;
            WYPoint touchLocation = convertTouchToNodeSpace(touch);
            // Charges the cost read at drag start through StarbunkerTechnology.ChangeEP.
            StarbunkerTechnology.ShareInfo().ChangeEP(-needResource);
            // The ID combines slot and level: freeze (_ID 2) at level 3 gives 2 + (3 - 1) * 4 =
            // 10.
            addPropsWithID(_ID + (_grade - 1) * 4, touchLocation);
        }
        return super.wyTouchesEnded(touch);
    }

    /**
     * The null check on _moveSprite makes repeated calls do nothing. It also resets all four
     * highlights, not just the active one.
     */
    public void removeMoveSprite() {
        if (_moveSprite != null) {
            removeChild(_moveSprite, true);
            _moveSprite = null;
            removeChild(_moveSpriteRange, true);
            _moveSpriteRange = null;
            airumbrella_p.setScale(0);
            freezemissile_p.setScale(0);
            nuclearmissile_p.setScale(0);
            impulsemissile_p.setScale(0);
        }
    }

    /**
     * Cleans up, then runs wyTouchesEnded. _isMovePros is still set at that point, so a cancelled
     * drag that had moved places the prop at the cancel point.
     */
    @Override
    public boolean wyTouchesCancelled(MotionEvent touch) {
        removeMoveSprite();
        if (STLogic.shareLogic().isPaused) {
            return false;
        } else {
            if (getChild(TAG_PREVIEW) != null) {
                return false;
            }
        }
        wyTouchesEnded(touch);
        return super.wyTouchesCancelled(touch);
    }

    // 屏蔽触屏
    void setTouchEnable(boolean enabled) {
        if (!enabled) {
            removeMoveSprite();
            EventDispatcher.getInstance().removeTouchHandler(this);

            STGameScene.shareScene().shareLayer().setTouchEnabled(enabled);
        } else {
            EventDispatcher.getInstance().removeTouchHandler(this);
            STGameScene.shareScene().shareLayer().setTouchEnabled(enabled);
        }

        setTouchEnabled(enabled);

    }

    /**
     * Ignored while the game layer reports isPause. Otherwise it switches STLogic between fast
     * mode 2 and normal mode 1 and sets the toggle image to match.
     */
    public void btnSpeed() {

        if (!STGameScene.shareScene().shareLayer().isPause()) {
            SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
            if (btnSpeed.getSelectedIndex() == 0) {

                STLogic.shareLogic().setFastMode(2);
                btnSpeed.setSelectedIndex(1);
            } else {

                STLogic.shareLogic().setFastMode(1);
                btnSpeed.setSelectedIndex(0);
            }

        }
    }

    // 切换加速按钮的显示状态
    public void unbtnSpeed() {

        if (btnSpeed.getSelectedIndex() == 0) {
            btnSpeed.setSelectedIndex(1);
        } else {
            btnSpeed.setSelectedIndex(0);
        }
    }

    /**
     * Opens the settings panel through the game layer and disables the whole menu. Whatever closes
     * that panel has to call setMenuIsEnabled(true).
     */
    public void btnSet() {
        if (!STGameScene.shareScene().shareLayer().isPause() && !isPreviewShow) {
            SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
            STGameScene.shareScene().shareLayer().initSetLab();
            setMenuIsEnabled(false);
        }

    }

    /**
     * Toggles STLogic's pause and the game layer's logic pause together and sets the icon to
     * match. Resuming calls resetCurrentGameTime and pausing calls addGameTime.
     */
    public void btnPause() {
        if (!STGameScene.shareScene().shareLayer().isPause()) {
            SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
            if (STLogic.shareLogic().isPaused) {
                STLogic.shareLogic().resume();
                STGameScene.shareScene().shareLayer().setLogicPause(false);
                btnPause.setSelectedIndex(0);
                // 续时间
                STLogic.shareLogic().resetCurrentGameTime();
            } else {
                STLogic.shareLogic().pause();
                STGameScene.shareScene().shareLayer().setLogicPause(true);
                btnPause.setSelectedIndex(1);
                // 加暂停时间
                STLogic.shareLogic().addGameTime();
            }
            STGameScene.shareScene().shareLayer().removeMapTmx2();
        }

    }

    /**
     * Only with storage available does it pause the game layer, take a screenshot and disable the
     * menu. The menu stays disabled until something calls setMenuIsEnabled(true).
     */
    public void btnCamera() {
        if (SDCardSizeUtil.hasStorage()) {
            if (!STGameScene.shareScene().shareLayer().isPause()) {
                SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
                STGameScene.shareScene().shareLayer().Pause();
                ScreenShot.shoot(StarbunkerClass.instance);
                setMenuIsEnabled(false);

            }
        } else {
            // The Toast is posted through runOnUiThread so it is shown on the Android UI thread.
            StarbunkerClass.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(StarbunkerClass.getInstance(), "请检查是否存在SD卡！", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * Scales the share panel like the other HUD parts and adds it to uiLayer.
     */
    public static void ShareLayer() {
        STShareLayer gm = new STShareLayer();
        gm.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
        uiLayer.addChild(gm);
    }

    /**
     * Index into preArray of the next wave to preview. addPreviewArms sets it to the current wave
     * minus one, and each preview advances it by one.
     */
    int preImgNum;

    /**
     * Number of enemy images in the current preview, capped at 6.
     */
    int imgCount;

    // 添加图片预览
    public void addPreview() {
        if (preImgNum < preArray.size()) {
            isPreviewShow = true;
            ZwoptexManager.addZwoptex(zwoptexName, R.raw.gamelayerui);

            Sprite _previewSprite = ZwoptexManager.makeSprite(zwoptexName, "gmUIpanel.png", texture);
            addChild(_previewSprite, 0, TAG_PREVIEW);
            _previewSprite.scale(0);
            _previewSprite.setPosition(512 * Constant.scaleX, 384 * Constant.scaleY);
            _previewSprite.autoRelease();

            List<String> array = preArray.get(preImgNum);
            imgCount = array.size();
            // The cap matches armPreviewPosition, which has six layouts of six points.
            if (imgCount > 6)
                imgCount = 6;
            // 添加怪物预览
            for (int i = 0; i < imgCount; i++) {
                int imgID = Integer.parseInt(array.get(i));
                Sprite _armSprite = ZwoptexManager.makeSprite(zwoptexName, String.format("armPreview_%d.png", imgID),
                        texture);
                _previewSprite.addChild(_armSprite, 1, imgID);
                // The row is chosen by count. Three enemies use row 2: x = 66, 151 and 239 at y =
                // 110, each divided by F_SMALL_SCALE.
                _armSprite.setPosition(armPreviewPosition[imgCount - 1][i]);
                _armSprite.autoRelease();
            }

            // 显示波数
            Label WaveLabel = Label.make(String.format("WAVE %d", preImgNum + 1), 20f, "robotica.ttf",
                    1, 0);
            WaveLabel.setColor(WYColor3B.make(0xff, 0x00, 0x00));
            _previewSprite.addChild(WaveLabel, 1, TAG_ARMPRE);
            WaveLabel.setPosition(160 / Constant.F_SMALL_SCALE, 210 / Constant.F_SMALL_SCALE);
            WaveLabel.autoRelease();

            // The hold time is halved when STLogic is in fast mode 2.
            float time = 2.4f;
            if (STLogic.shareLogic().fastMode == 2) {
                time = 1.2f;
            }
            DelayTime action0 = DelayTime.make(0.5f);
            ScaleTo action1 = ScaleTo.make(0.1f, 0, 0, Constant.scaleY * Constant.F_SMALL_SCALE, Constant.scaleY
                    * Constant.F_SMALL_SCALE);
            DelayTime action2 = DelayTime.make(time);
            // Shrinks only the vertical scale to 0, so the panel collapses to a line before it is
            // removed.
            ScaleTo action3 = ScaleTo.make(0.1f, Constant.scaleY * Constant.F_SMALL_SCALE, Constant.scaleY
                    * Constant.F_SMALL_SCALE, Constant.scaleY * Constant.F_SMALL_SCALE, 0);
            CallFunc action4 = CallFunc.make(new TargetSelector(this, "remoPreviewSprite", null));
            IntervalAction action5 = Sequence.make(action0, action1, action2, action3, action4);
            _previewSprite.runAction(action5);

            action0.autoRelease();
            action1.autoRelease();
            action2.autoRelease();
            action3.autoRelease();
            action4.autoRelease();
            action5.autoRelease();

            // Advanced only after the popup is built, so the next call previews the next wave.
            preImgNum++;

            // 移除触屏
            setTouchEnable(false);
        }
    }

    /**
     * Removes the popup and asks the game layer to show its hint view. Touch is re-enabled only
     * when no other preview child remains.
     */
    public void remoPreviewSprite() {
        removeChild(TAG_PREVIEW, true);
        STGameScene.shareScene().shareLayer().addHintView();

        if (getChild(TAG_PREVIEW) == null) {
            // addTouch
            setTouchEnable(true);
        }
        isPreviewShow = false;
    }

    /**
     * Shifts every earlier strip one step, then adds a strip for the next wave. typesprite must
     * exist.
     */
    public void addPreview1() {
        typesprite.setAlpha(255);
        if (targetSelector1 != null) {
            unschedule(targetSelector1);
            targetSelector1 = null;
        }
        if (armsSps != null && !armsSps.isEmpty()) {
            for (STPreviewArmsSp armsSp : armsSps) {
                armsSp.move();
            }
        }
        if (preImgNum < preArray.size()) {
            List<String> array = preArray.get(preImgNum);
            // Replaces texture3 on every call.
            texture3 = Tools.makeTexture("armpreview");
            STPreviewArmsSp sp = new STPreviewArmsSp(texture3).initWithArray(array);
            typesprite.addChild(sp);
            sp.autoRelease();
            armsSps.add(sp);
            preImgNum++;
        }
    }

    /**
     * Does the same as addPreview1, but cancels targetSelector2 instead.
     */
    public void addPreview2() {
        typesprite.setAlpha(255);
        if (targetSelector2 != null) {
            unschedule(targetSelector2);
            targetSelector2 = null;
        }
        if (armsSps != null && !armsSps.isEmpty()) {
            for (STPreviewArmsSp armsSp : armsSps) {
                armsSp.move();
            }
        }
        if (preImgNum < preArray.size()) {
            List<String> array = preArray.get(preImgNum);
            texture3 = Tools.makeTexture("armpreview");
            STPreviewArmsSp sp = new STPreviewArmsSp(texture3).initWithArray(array);
            typesprite.addChild(sp);
            sp.autoRelease();
            armsSps.add(sp);

            preImgNum++;
        }
    }

    /** 预览当前波次的兵种 */
    @Override
    public void addPreviewArms() {
        preImgNum = STLevelManger.shareManger().getCurrWaveNum() - 1;
        addPreview();
    }

    /**
     * Enables or disables all three buttons at once. The menu must already have been built by
     * initWithMenu.
     */
    @Override
    public void setMenuIsEnabled(boolean enabled) {
        menu.setEnabled(enabled);
    }

    /**
     * Adds four corner frames with tags 0 to 3. i / 2 == 0 holds for i = 0 and 1, so the two
     * frames placed near y = 0 are rotated 180 degrees, and frames 2 and 3 sit near screenHeight.
     */
    public void addBg() {

        for (int i = 0; i < 4; i++) {

            Sprite bg = ZwoptexManager.makeSprite(zwoptexName, "gmUIBlackFrame.png", texture);
            addChild(bg, 0, i);
            bg.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
            if (i / 2 == 0) {
                bg.setRotation(180);
            }
            switch (i) {
                case 0:
                    bg.setPosition(bg.getWidth() * Constant.scaleY / 2, bg.getHeight() * Constant.scaleY / 2);
                    break;
                case 1:
                    bg.setPosition(Constant.screenWidth - bg.getWidth() * Constant.scaleY / 2, bg.getHeight()
                            * Constant.scaleY / 2);
                    break;
                case 2:
                    bg.setPosition(bg.getWidth() * Constant.scaleY / 2, Constant.screenHeight - bg.getHeight()
                            * Constant.scaleY / 2);
                    break;
                case 3:
                    bg.setPosition(Constant.screenWidth - bg.getWidth() * Constant.scaleY / 2, Constant.screenHeight
                            - bg.getHeight() * Constant.scaleY / 2);
                    break;
            }
        }
    }

    /**
     * One wave's enemy preview shown as a single sprite. With more than one type it switches image
     * every 2 s. Each move() slides it right, and the third move fades it out and removes it.
     */
    class STPreviewArmsSp extends Sprite {

        /**
         * Size of imgArray. Only above 1 is the image switching scheduled.
         */
        int imgCount;

        List<String> imgArray;

        /**
         * Index in imgArray of the image shown now.
         */
        int currCount;

        protected STPreviewArmsSp(Texture2D tex) {
            super(tex);
        }

        /**
         * Run by the CallFunc at the end of the third move to take the sprite off its parent.
         */
        public void removeSelf() {
            getParent().removeChild(this, true);
            return;
        }

        /**
         * Counts move() calls and sets both the target x and when the sprite goes away.
         */
        int moveTimes;

        /**
         * The target x is moveTimes * 80 + 45, since 1280 / 16 is 80 in integer arithmetic. From
         * the start at x = 45 the strip goes to 125, then 205, then 285 while fading out.
         */
        public void move() {
            moveTimes++;

            if (moveTimes == 3) {
                MoveTo actionMove = MoveTo.make(0.5f, getPositionX(), getPositionY(), moveTimes * (1280 / 16) + 45, 50);
                FadeOut actionFade = FadeOut.make(0.5f);
                Spawn actionSpa = Spawn.make(actionMove, actionFade);
                CallFunc actionCall = CallFunc.make(this, "removeSelf");
                IntervalAction actionSeq = Sequence.make(actionSpa, actionCall);
                runAction(actionSeq);

                actionSeq.autoRelease();
                actionCall.autoRelease();
                actionSpa.autoRelease();
                actionFade.autoRelease();
                actionMove.autoRelease();
            } else {
                MoveTo actionMove = MoveTo.make(0.5f, getPositionX(), getPositionY(), moveTimes * (1280 / 16) + 45, 50);
                runAction(actionMove);

                actionMove.autoRelease();
            }
        }

        /**
         * Wraps the index, so three images cycle 0, 1, 2, 0. It then shows the matching
         * "armPreview_%d.png" rectangle from the "gamelayerui" atlas.
         */
        public void updata(float delta) {
            currCount++;
            if (currCount >= imgCount) {
                currCount = 0;
            }
            int imgID = Integer.valueOf(imgArray.get(currCount));
            WYRect _rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("armPreview_%d.png", imgID));
            setTextureRect(_rect);
        }

        /**
         * Shows the first ID's frame, so the list must not be empty. It keeps the caller's list
         * object rather than a copy.
         */
        public STPreviewArmsSp initWithArray(List<String> array) {
            int imgID = Integer.valueOf(array.get(0));
            WYRect _rect = ZwoptexManager.getFrameRect(zwoptexName, String.format("armPreview_%d.png", imgID));
            setTextureRect(_rect);

            imgArray = array;
            imgCount = imgArray.size();
            onEnters();
            return this;
        }

        /**
         * Separate from the outer layer's onEnters. It starts the strip at (45, 50) in its parent
         * and fades it in over 0.5 s.
         */
        public void onEnters() {
            setPosition(45, 50);
            FadeIn action = FadeIn.make(0.5f);
            runAction(action);

            if (imgCount > 1) {
                schedule(new TargetSelector(this, "updata(float)", new Object[] {
                    0.0f
                }), 2.0f);
            }
        }

        /**
         * imgArray is the same List object held in preArray for that wave, so clearing it also
         * empties that wave's entry.
         */
        public void dealloc() {
            if (imgArray != null) {
                imgArray.clear();
                imgArray = null;
            }
        }
    }

}
