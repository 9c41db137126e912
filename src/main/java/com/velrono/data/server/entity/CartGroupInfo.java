/*
 * Maps a shopping cart response onto public-field beans: the group, freight and price totals, plus
 * the cart lines. It also offers helpers that walk those lines. Each cart line carries a goods
 * bean, that goods' paired goods, and detail entries tagged by buyType. The CartInfoBean helpers
 * loop over cartList and delegate to per-line helpers in CartListBean. Together they build
 * comma-joined ids, flattened pair lists, maps from goods id to cart line id for goods whose
 * bSignProxyServiceGoods is 1, gift names, tags and a price sum. Several helpers also write cartId
 * and parentGoodsId into the goods beans they visit, so those two fields depend on which helper
 * ran.
 */
package com.velrono.data.server.entity;

import android.text.TextUtils;

import com.velrono.data.server.order.entity.ParamContainerBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 购物车 返回数据
 */
public class CartGroupInfo {
   
    public GroupInfoBean groupInfo;
    public FreightInfoBean freightInfo;
    public int realNun;
    public CartInfoBean cartInfo;
    
   
    /**
     * Group the cart belongs to. price is kept as text, although the sample shows 360.0, so
     * callers must parse it to get a number.
     */
    public static class GroupInfoBean {
        /**
         * id : 3
         * name : 学习卡B版
         * first_category : 2
         * second_category : 4
         * status : 1
         * price : 360.0
         * create_date : 1540282826
         * update_date : 1540282826
         */
      
        public int id;
        public String name;
        public int first_category;
        public int second_category;
        public int status;
        public String price;
        public long create_date;
        public long update_date;
    }

    /**
     * String flags read through goodsPropertesMap. Values are numeric text such as "0" or "1", and
     * isBookGoodsPair treats a goodsConfigSource of 2 as a book goods pair.
     */
    public static class GoodsPorpertesMap {
     
        public String goodsConfigSource;
       
        public String bUpGradable;
        /**
         * 是否是100本包邮中非零售商品 1是
         */
      
        public String b100YYPublicGoods;
      
        public String bGiftOfSaler;

        public String bSignProxyServiceGoods;
       
    }

    /**
     * freightMoney is the charge itself. The nested pricing keeps costs and weight steps as text
     * such as 2.0 and 500g, so units stay inside the strings.
     */
    public static class FreightInfoBean {
        public double freightMoney;
      
        public FreightWeightPricingBean freightWeightPricing;
     
        public static class FreightWeightPricingBean {
            /**
             * id : 3
             * prefecture : 4700
             * cost : 2.0
             * weight : 500g
             * overCost : 2.0
             * overWeight : 500g
             * createBy : 1
             * createDate : 1500342315
             * updateBy : 1
             * updateDate : 1500342320
             * templateId : 1
             */
         
           
            public int id;
           
            public String prefecture;
           
          
            public String cost;
           
            public String weight;
           
            public String overCost;
           
            public String overWeight;
          
            public int createBy;
          
            public long createDate;
           
            public int updateBy;
         
            public long updateDate;
           
            public int templateId;
        }
    }

    public static class CartInfoBean {
        public PricesBean prices;
        public List<CartListBean> cartList;
        
        /**
         * Price totals of the cart. The sample keys above differ from the declared fields, and
         * Gson drops any key that has no matching field.
         */
        public static class PricesBean {
            /**
             * sub_amount : 91.47
             * freight : 0
             * total : 1081.06
             * discount_total : 989.59
             * offerCardNum : 3
             * discount : 91.47
             * savePrice : 815.0
             * totalWeight : 113.0
             * isDiscount : 1
             * studyCardLimit : 2148.61
             * offerDiscount : 0.91
             * countruleid : 23
             * cartUseCouponPrice : 1000.0
             */
    
            public double payPrice;
            public double cartDisPrice;
            public double totalWeight;
            public double studyCardLimit;
            public double savePrice;
           
            public CartActivityBean cartActivity;
      
            public static class CartActivityBean {
                /**
                 * discount : {"total":2156,"amount":0,"rule":0,"isHit":0}
                 */

            }

            /**
             * Rebuilds the price before savings: a payPrice of 185.0 with a savePrice of 815.0
             * gives 1000.0.
             */
            public double getOriginalPrice() {
              
                double carDiscountPrice = this.payPrice + this.savePrice;
                return carDiscountPrice;
            }
           
        }

        /**
         * One cart line: id is the cart line id, goodsId is the goods it holds, and goods carries
         * that goods' details. The line id is the value the helpers pass on as cartId.
         */
        public static class CartListBean {
           
            public int id;
            public int uid;
            public int status;
            public int amount;
            /**
             * id : 771
             * goodsId : 13024
             * categoryId : 4
             * firstCategory : 2
             * name : 积点测试通用
             * minPrice : 0
             * maxPrice : 0
             * price : 120
             * disprice : 0
             * costPrice : 0
             * realCostPrice : 0
             * effectiveDays : 3
             * realNum : 99990
             * isFreeDelivery : 1
             * weight : 8
             * isShare : 2
             * isAloneSale : 1
             * bUpGradable : 0
             * type : 4
             * isBuy : 1
             * orderCount : 0
             * isPreStudy : 0
             * endTime : 0
             */

            public GoodsBean goods;
          
            /**
             * Detail entries of this line, told apart by buyType; the two filters below pick type
             * 4 and type 2.
             */
            public List<CartDetailBean> cartDetailList;
          
            public int goodsId;
           
            public int schId;
        
            /**
             * Goods record shared by cart lines and their pairs, since goodsPairsList nests more
             * beans of the same shape.
             */
            public static class GoodsBean {
                /**
                 * id : 851
                 * schId : 1643
                 * categoryId : 4
                 * firstCategory : 2
                 * secondCategory : 2
                 * name : 升级考试1500元网授班（学习卡A版）白
                 * minPrice : 1500.0
                 * maxPrice : 1500.0
                 * price : 1500.0
                 * disprice : 300.0
                 * costPrice : 1223.0
                 * realCostPrice : 100.0
                 * effectiveDays : 1095
                 * realNum : 99996
                 * isFreeDelivery : 2
                 * weight : 120
                 * isShare : 2
                 * isAloneSale : 1
                 * type : 1
                 * bUpGradable : 0
                 * bSignProxyServiceGoods : 1
                 * goodsPropertesMap : {"bUpGradable":"0","b100YYPublicGoods":"0","bGiftOfSaler":"0","bBookedGoodsPair":"0","bSignProxyServiceGoods": "1","goodsConfigSource":"1"}
                 * bMutiSalable : 0
                 * isMemberSales : 0
                 * isCardBuy : 0
                 * status : 1
                 * startTime : 1
                 * endTime : 2
                 * alias : 台账
                 * isBuy : 1
                 * isPreStudy : 0
                 * goodsPairsList : [{"id":11111,"schId":1452,"categoryId":0,"firstCategory":2,"secondCategory":0,"name":"好记星  电子APP   满0一元包邮","minPrice":1000,"maxPrice":0,"price":100,"disprice":0,"costPrice":0,"realCostPrice":0,"effectiveDays":0,"realNum":999000,"isFreeDelivery":1,"weight":5,"isShare":2,"isAloneSale":1,"type":0,"bUpGradable":0,"bSignProxyServiceGoods":1,"goodsPropertesMap":{"bUpGradable":"0","b100YYPublicGoods":"1","bGiftOfSaler":"1","bBookedGoodsPair":"0","bSignProxyServiceGoods": "0"},"bMutiSalable":1,"isMemberSales":1,"isCardBuy":0,"status":1,"startTime":1443283200,"endTime":1474819200,"isBuy":1,"isPreStudy":0}]
                 */
    
                public int id;
          
                public String name;
                public double minPrice;
                public double price;
              
                public double disprice;
                public double realCostPrice;
           
                public int realNum;
            
                public double weight;
          
                public int type;
         
                public GoodsPorpertesMap goodsPropertesMap;
                public int bMutiSalable;
           
                public int isCardBuy;
              
                public int isBuy;
       
                public String alias;

                public int oriWeight;
              
                public double oldPrice;

                public int schId;
         
                public int oriRealNum;

                public int isMemberSales;
                /**
                 * 0：不支持预约购买，大于0支持预约购买
                 */
                public int isPreStudy;
         
                public List<GoodsBean> goodsPairsList;
              
                /**
                 * Filled in by the helpers, not by the samples: getGoodsPairsList and
                 * getAloneProxySignGoodsList store the owning cart line id here.
                 */
                public int cartId;
              
                /**
                 * Set together with cartId. For a pair it is the owning line's goodsId; for a
                 * line's own goods it is that same line's goodsId.
                 */
                public int parentGoodsId;
               
                public int secondCategory;
              
                public int firstCategory;
               
                public long startTime;
           
                public long endTime;
              
                public int effectiveDays;
               
                public double costPrice;
          
                public int isFreeDelivery;
              
                public int isShare;
           
                public int isAloneSale;
             
                /**
                 * 1 is the only value that the map and list helpers treat as flagged.
                 */
                public int bSignProxyServiceGoods;
                /**
                 * 代报名功能用到，是否已经填写过信息了，默认都是没有填写过
                 */
                public boolean isProxySignMessageSubmit;
                /**
                 * 默认是0,0：隐藏状态；1：上架；2.先睹为快
                 */
           
                public int status;
            
                public int categoryId;
    
                public double defaultRealCostPrice;

                public String getTag() {
                    return alias;
                }

                /**
                 * 是否是购书商品组
                 *
                 * @return 是否是购书商品组
                 */
                public boolean isBookGoodsPair() {
                    // A missing map or an empty source means not a book goods pair, and checking
                    // first keeps parseInt away from null.
                    if (goodsPropertesMap == null || TextUtils.isEmpty(goodsPropertesMap.goodsConfigSource)) {
                        return false;
                    }
                    // Text such as "abc" or " 2" makes parseInt throw. The trace is printed and
                    // the method falls through to false, so only text that parses to 2, such as
                    // "2", yields true.
                    try {
                        return Integer.parseInt(goodsPropertesMap.goodsConfigSource) == 2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }

                public boolean isBuy() {
                    // Only 1 counts as bought. setIsBuy writes back 1 or 0, so any other stored
                    // value reads as false until it is set.
                    return isBuy == 1;
                }

                public void setIsBuy(boolean buy) {
                    isBuy = buy ? 1 : 0;
                }
            }

            /**
             * Stamps every pair with this line's goodsId and the given cartId before returning, so
             * the result is the goods' own list, now changed. Returns null when there is no goods
             * or no pairs.
             */
            public List<GoodsBean> getGoodsPairsList(int cartId) {
                if(goods != null) {
                    if (goods.goodsPairsList != null && goods.goodsPairsList.size() > 0) {
                        for(GoodsBean cpro : goods.goodsPairsList) {
                            cpro.parentGoodsId = goodsId;
                            cpro.cartId = cartId;
                        }
                        return goods.goodsPairsList;
                    }
                }
                return null;
            }
           
            /**
             * Maps each pair whose flag is 1 from its id to cartId, skipping null entries. Returns
             * null when there are no pairs, but an empty map when pairs exist and none is flagged.
             */
            public LinkedHashMap<Integer, Integer> getPairsSignProxyHashmap(int cartId) {
                if(goods != null) {
                    if (goods.goodsPairsList != null && goods.goodsPairsList.size() > 0) {
                        LinkedHashMap<Integer, Integer> linkedHashMap = new LinkedHashMap<>();
                        for(GoodsBean cpro : goods.goodsPairsList) {
                            if(cpro != null && cpro.bSignProxyServiceGoods == 1) {
                                linkedHashMap.put(cpro.id, cartId);
                            }
                        }
                        return linkedHashMap;
                    }
                }
                return null;
            }
        
            /**
             * Detail entry of a cart line: buyType says what the entry is, and goods carries only
             * id, name and alias.
             */
            public static class CartDetailBean {
                /**
                 * id : 23
                 * cartId : 232
                 * buyType : 2
                 * buyId : 1522
                 * goods : {"id":1522,"name":"好记星  电子APP   满0一元包邮  调价用","alias":"好记星 调用","startTime":1447264800,"endTime":1478800801,"isShare":2}
                 */
              
                public int cartId;
                /*
                 * buyType: 1课程本身
                 * buyType: 2赠品
                 * buyType: 8学习服务
                 * buyType：4（代报名相关的）
                 * buyType：6（vip课 和 试卷相关）
                 * buyType：7（购书相关）
                 * buyType：5（表示实物）
                 */
              
                public int buyType;
              
                public GoodsBean goods;
             
                /**
                 * Pins the JSON key to paramContainer, whatever field naming policy Gson is set to
                 * use.
                 */
                @SerializedName(value = "paramContainer")
                public ParamContainerBean paramContainer;
               


                public static class GoodsBean {
                    /**
                     * id : 1522
                     * name : 好记星  电子APP   满0一元包邮  调价用
                     * alias : 好记星 调用
                     * startTime : 1447264800
                     * endTime : 1478800801
                     * isShare : 2
                     */

                    public int id;

                    public String name;

                    public String alias;

                }
            }
           
            /**
             * Collects entries with buyType 4. Returns null when the line has no details,
             * otherwise a list sized to the detail count that may end up empty.
             */
            public List<CartDetailBean> getSignProxyCartDetailBeanList() {
                if(cartDetailList != null && cartDetailList.size() > 0) {
                    List<CartDetailBean> list = new ArrayList<>(cartDetailList.size());
                    for(CartDetailBean cartDetailBean : cartDetailList) {
                        if(cartDetailBean.buyType == 4) {
                            list.add(cartDetailBean);
                        }
                    }
                    return list;
                }
                return null;
            }
          
            /**
             * Collects, in list order, the goods name of each buyType 2 entry. Each such entry
             * must carry goods, since its name is read without a check.
             */
            public List<String> getGiftList() {
                if(cartDetailList != null && cartDetailList.size() > 0) {
                    List<String> list = new ArrayList<>(cartDetailList.size());
                    for(CartDetailBean cartDetailBean : cartDetailList) {
                        if(cartDetailBean.buyType == 2) {
                            list.add(cartDetailBean.goods.name);
                        }
                    }
                    return list;
                }
                return null;
            }
        }

        /**
         * For each line with goods, writes the line id into goods.cartId and the line's goodsId
         * into parentGoodsId before the flag test, so unflagged goods are stamped too. Returns
         * only the goods whose flag is 1, or null when the cart has no lines.
         */
        public List<CartListBean.GoodsBean> getAloneProxySignGoodsList() {
            if(cartList != null && cartList.size() > 0) {
                List<CartListBean.GoodsBean> list = new ArrayList<>();
                for(CartListBean bean : cartList) {
                    CartListBean.GoodsBean goods = bean.goods;
                    if(goods != null) {
                        goods.cartId = bean.id;
                        goods.parentGoodsId = bean.goodsId;
                        if(goods.bSignProxyServiceGoods == 1) {
                            list.add(goods);
                        }
                    }
                }
                return list;
            }
            return null;
        }
      
        public String getCartIds() {
            if(cartList != null && cartList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                boolean fd = true;
                for(CartListBean bean : cartList) {
                    if (fd) {
                        fd = false;
                    } else {
                        sb.append(",");
                    }
                    sb.append(bean.id);
                }
                return sb.toString();
            }
            return null;
        }
   
        /**
         * Same join over each line's goods.id, so every line must carry goods: goods 851 and 13024
         * give "851,13024".
         */
        public String getGoodsIds() {
            if(cartList != null && cartList.size() > 0) {
                StringBuilder sb = new StringBuilder();
                boolean fd = true;
                for(CartListBean bean : cartList) {
                    if (fd) {
                        fd = false;
                    } else {
                        sb.append(",");
                    }
                    sb.append(bean.goods.id);
                }
                return sb.toString();
            }
            return null;
        }
     
        /**
         * Flattens the pairs of all lines in cart order. Each line's id is passed down, so every
         * pair is stamped with its owner. Lines without pairs add nothing, and the result is null
         * only when cartList is empty.
         */
        public List<CartListBean.GoodsBean> getGoodsPairsList() {
            if(cartList != null && cartList.size() > 0) {
                List<CartListBean.GoodsBean> list = new ArrayList<>();
                for(CartListBean goodsBean : cartList) {
                    List<CartListBean.GoodsBean> cpro = goodsBean.getGoodsPairsList(goodsBean.id);
                    if(cpro != null) {
                        list.addAll(cpro);
                    }
                }
                return list;
            }
            return null;
        }
     
        public LinkedHashMap<Integer, Integer> getPairsSignProxyHashmap() {
            LinkedHashMap<Integer, Integer> tmp = new LinkedHashMap<>();
            if(cartList != null && cartList.size() > 0) {
                for (CartListBean goodsBean : cartList) {
                    LinkedHashMap<Integer, Integer> cpro = goodsBean.getPairsSignProxyHashmap(goodsBean.id);
                    if (cpro != null && cpro.size() > 0) {
                        tmp.putAll(cpro);
                    }
                }
            }
            return tmp;
        }
      
        /**
         * Never returns null; it maps goodsId to line id for each line whose own goods has the
         * flag set to 1. A goodsId repeated across lines keeps the last line id.
         */
        public LinkedHashMap<Integer, Integer> getAloneSignProxyHashmap() {
            LinkedHashMap<Integer, Integer> tmp = new LinkedHashMap<>();
            if(cartList != null && cartList.size() > 0) {
                for(CartListBean goodsBean : cartList) {
                    if(goodsBean != null) {
                        if(goodsBean.goods != null && goodsBean.goods.bSignProxyServiceGoods == 1) {
                            tmp.put(goodsBean.goodsId, goodsBean.id);
                        }
                    }
                }
            }
            return tmp;
        }
 
        /**
         * Concatenates the buyType 4 entries of every line; a line whose detail list is absent
         * returns null and is skipped.
         */
        public List<CartListBean.CartDetailBean> getProxySignCartDetailBeanList() {
            if(cartList != null && cartList.size() > 0) {
                List<CartListBean.CartDetailBean> cartDetailBeanArrayList = new ArrayList<>();
                for(CartListBean cartListBean : cartList) {
                    List<CartListBean.CartDetailBean> cartDetailBeanList = cartListBean.getSignProxyCartDetailBeanList();
                    if (cartDetailBeanList != null) {
                        cartDetailBeanArrayList.addAll(cartDetailBeanList);
                    }
                }
                return cartDetailBeanArrayList;
            }
            return null;
        }
       
        /**
         * Concatenates the gift names of all lines in cart order.
         */
        public List<String> getGiftList() {
            if(cartList != null && cartList.size() > 0) {
                List<String> list = new ArrayList<>();
                for(CartListBean cartListBean : cartList) {
                    List<String> cartDetailBeanList = cartListBean.getGiftList();
                    if (cartDetailBeanList != null) {
                        list.addAll(cartDetailBeanList);
                    }
                }
                return list;
            }
            return null;
        }
       
        /**
         * Takes at most three non-empty aliases in cart order. Empty or null aliases are skipped
         * and not counted, so the aliases "", A, B, null, C, D give [A, B, C]. Each line must
         * carry goods.
         */
        public List<String> getTags() {
            if(cartList != null && cartList.size() > 0) {
                List<String> list = new ArrayList<>();
                int count = 0;
                for(int i = 0; i < cartList.size(); i++) {
                    if(count >= 3) {
                        break;
                    }
                    String tag = cartList.get(i).goods.getTag();
                    if(!TextUtils.isEmpty(tag)) {
                        list.add(tag);
                        count++;
                    }
                }
                return list;
            }
            return null;
        }
        
        /**
         * Each line adds its goods price once, and an absent or empty cart gives 0.
         */
        public double getGoodsPrice() {
            double allGoodsPrice = 0;
            if(cartList != null && cartList.size() > 0) {
                for(CartListBean cartListBean : cartList) {
                    allGoodsPrice += cartListBean.goods.price;
                }
            }
            return allGoodsPrice;
        }
    }
}
