package com.milelio.starbunker.starbunkerui.wiki;

/**
 * Contract for figure sprites that draw rows of energy icons.
 */
public interface WiKITowerFigureSpriteInterface
{
    /**
     * 创建获取能量状态的图片
     * @param index 具体某种能量
     * @param num 含有该能量的个数
     */
    void setEnergy(int index,int num);
}
