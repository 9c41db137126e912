/*
 * Hands out colours from a fixed table, keeping a use count per colour. Colours with lower counts
 * are preferred, so the colours tend to be used evenly.
 */
package com.zaltenex.newclass.cspro.widget.radarview.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class RandomColor {
    //创建一张以颜色值为key的hashmap
    private HashMap<Integer,Integer> BrightColor=new HashMap<Integer,Integer>();
    private HashMap<Integer,Integer> LightColor=new HashMap<Integer,Integer>();

    //初始化颜色表
    public RandomColor() {
        //前面的Integer类型的变量代表颜色，后面的Integer类型的变量代表出现的次数

        LightColor.put(-1552832,0);
        LightColor.put(-5552196,0);
        LightColor.put(-8497214,0);
        LightColor.put(-9203714,0);
        LightColor.put(-14043402,0);
        LightColor.put(-14235942,0);
        LightColor.put(-6501275,0);
        LightColor.put(-2825897,0);
        LightColor.put(-13784,0);
        LightColor.put(-36797,0);
        LightColor.put(-7508381,0);

    }

    //初始化颜色选择，这里是从亮色里面随机选颜色
    public int randomColor() {
        List<Integer> colorList=new ArrayList<Integer>(LightColor.keySet());
        int index=0,num=0,count=0;
        // Colours are drawn at random, and a draw is rejected while its use count exceeds count.
        // Once more draws than colours have been made, each further draw raises count by one. With
        // 11 colours each used once, draws 1 to 11 are rejected; on draw 12 count becomes 1 and
        // any colour is accepted.
        do {
            index=colorList.get(new Random().nextInt(colorList.size()));
            num++;
            //尝试次数超过颜色数量后，每次把可接受的出现次数加一
            if(num>colorList.size())
                ++count;
        }while(LightColor.get(index)>count);
        // Records the use so that this colour is less likely to be chosen next time.
        LightColor.put(index,LightColor.get(index)+1);

        return index;

    }

}
