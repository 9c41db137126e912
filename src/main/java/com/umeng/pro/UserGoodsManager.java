/*
 * Keeps the current user's purchased goods in the local database and returns them in display
 * order. Server buyer items are converted recursively into rows, with nested sub-items also
 * serialized as JSON on their parent. The converted lists are saved under the current account, and
 * type-4 sub-items are also saved as separate rows. Queries always filter by the current user and
 * later parse that JSON back into each row's sub-list. A row's isGoodsUp value is copied from the
 * server weight and can be changed later; it drives the pinned ordering and several query filters.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.entity.GoodsUserBuyerItemBean;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.google.gson.Gson;
import org.greenrobot.greendao.query.QueryBuilder;
import com.google.gson.reflect.TypeToken;
import org.greenrobot.greendao.query.WhereCondition;

public class UserGoodsManager implements IGoodsListCache {

    @Override
    public void updateGoodsUpState(int goodsId, int isGoodsUp) {
        // All matching rows for this goods id and the current user are changed and written in one
        // transaction; if none match, nothing is written.
        QueryBuilder<DBUserGoods> qb = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        qb.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId),
                DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
        List<DBUserGoods> cacheGoodsList = qb.list();
        if (cacheGoodsList != null && cacheGoodsList.size() > 0) {
            for (DBUserGoods goods : cacheGoodsList) {
                goods.setIsGoodsUp(isGoodsUp);
            }
            DatabaseManager.getInstance().getDBUserGoodsDao().updateInTx(cacheGoodsList);
        }
    }

    @Override
    public int currentTimeSeconds() {
        // Integer division drops the milliseconds, so 12345 ms gives 12 seconds.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public void sortGoods(List<DBUserGoods> list) {
        if (list.size() > 0) {
            // 排序：1.按置顶信息存储的数据排序，如果没有置顶信息使用默认排序信息
            Collections.sort(list, (g1, g2) -> {
                // A higher isGoodsUp sorts first: with 1 against 0 the weight is 1, which returns
                // -1 and puts g1 ahead; equal weights fall back to ascending sortOrder.
                int weight = g1.getSafeIsGoodsUp() - g2.getSafeIsGoodsUp();
                if (weight != 0) {
                    return weight > 0 ? -1 : 1;
                } else {
                    return Long.compare(g1.getSortOrder(), g2.getSortOrder());
                }
            });
        }
    }

    @Override
    public List<DBUserGoods> convertBuyerItems(List<GoodsUserBuyerItemBean> buyerItems, int scope, int nextUserGoodsOrder) {
        if (buyerItems != null && buyerItems.size() > 0) {
            List<DBUserGoods> result;
            result = new ArrayList<>();
            // 子项中类型为4的单独存储到数据库
            List<DBUserGoods> liveSubList = new ArrayList<>();
            for (GoodsUserBuyerItemBean item : buyerItems) {

                DBUserGoods db = toUserGoods(item);
                // The sort order is the item's index in the input plus the offset, so the third
                // item with an offset of 10 gets 12; indexOf returns the first equal element, so
                // equal items share one order.
                db.setSortOrder(buyerItems.indexOf(item) + nextUserGoodsOrder);

                result.add(db);

                if (db.getSubList() != null && db.getSubList().size() > 0) {
                    for (DBUserGoods good : db.getSubList()) {
                        // Type-4 sub-items are saved as rows of their own as well as being kept
                        // inside their parent's JSON.
                        if (good.getGoodsType() == 4) {
                            liveSubList.add(good);
                        }
                    }
                }
            }

            // 更新到缓存
            LearningDataManager learningDataManager = ApiManager.getInstance().getDbApi();
            // 更新主列表项
            learningDataManager.saveUserGoodsList(result, AccountUtils.getUserId());
            // 更新子列表项
            learningDataManager.saveUserGoodsList(liveSubList, AccountUtils.getUserId());

            return result;
        }
        // Null or empty input returns null and saves nothing.
        return null;
    }

    private DBUserGoods toUserGoods(GoodsUserBuyerItemBean item) {
        DBUserGoods db = new DBUserGoods();
        db.setGoodCategory(item.getGoodCategory());
        db.setGoodsId(item.goodsId);
        db.setUserId(AccountUtils.getUserId());
        db.setFirstCategory(item.firstCategory);
        db.setSecondCategory(item.secondCategory);
        db.setBuyType(item.buyType);
        db.setStartTime(item.startTime);
        db.setEndTime(item.endTime);
        db.setStatus(item.status);
        db.setResource(item.resource);
        db.setCreateTime(item.createTime);
        db.setGoodsName(item.goodsName);
        db.setSignStatus(item.signStatus);
        db.setLearningTime(item.learningTime);
        db.setGoodsGroupId(item.goodsGroupId);
        db.setGoodsResourceType(0);

        // The server weight becomes isGoodsUp, which sortGoods and the gotoCateType filters in
        // queryUserGoods both read.
        db.setIsGoodsUp(item.weight);
        db.setBuyOrderId(item.buyOrderId);
        db.setVideoProgress(item.videoProgress);
        db.setLiveProgress(item.liveProgress);
        db.setHomeworkProgress(item.homeworkProgress);
        db.setPaperProgress(item.paperProgress);
        db.setAgreementName(item.agreementName);

        db.setIsStudyPro(item.getIsStudyPro());
        GoodsUserBuyerItemBean.StudyProReport studyProReport = item.getStudyProReport();
        // Without a report, the lesson count and study length keep the entity's defaults.
        if (studyProReport != null) {
            db.setLessonCount(studyProReport.getLessonCount());
            db.setStudyLength(studyProReport.getStudyLength());
        }

        db.setSubObjectCount(item.subObjectCount);
        db.setProStudyProgress(item.proStudyProgress);
        db.setRootGoodsId(item.rootGoodsId);
        db.setLastExpireDay(item.lastExpireDay);

        db.setGoodsType(item.goodsType);
        db.setSecondCategoryName(item.secondCategoryName);

        db.setNewFlag(item.newFlag);

        // 如果子列表不为空，需要转换
        if (null != item.subList && item.subList.size() > 0) {
            // 子列表设置
            // The JSON form below is what queryUserGoods parses back into subList; this list
            // serves the caller and convertBuyerItems.
            List<DBUserGoods> subgoods = new ArrayList<>(item.subList.size());
            for (GoodsUserBuyerItemBean subgood : item.subList) {
                // The recursion converts sub-lists at every depth, so each level is also
                // serialized inside its parent's JSON.
                subgoods.add(toUserGoods(subgood));
            }
            db.setSubList(subgoods);
            db.setSubListJson(new Gson().toJson(subgoods));
        }
        return db;
    }

    @Override
    public List<DBUserGoods> queryUserGoods(int categoryType, int goodsType, int gotoCateType) {
        List<DBUserGoods> result = null;
        List<WhereCondition> conditonList = new ArrayList<>();
        QueryBuilder<DBUserGoods> qb = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();

        conditonList.add(DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
        // A value of zero or below adds no category filter; the same holds for goodsType.
        if (categoryType > 0) {
            conditonList.add(DBUserGoodsDao.Properties.SecondCategory.eq(categoryType));
        }
        if (goodsType > 0) {
            conditonList.add(DBUserGoodsDao.Properties.GoodsType.eq(goodsType));
        }
        // Type 3 selects rows with a negative isGoodsUp. Type 5 selects rows with status 0 or an
        // end time already past, comparing endTime with the current time in milliseconds. Any
        // other value selects active rows: nonzero status, a future end, and isGoodsUp of at least
        // 0.
        if (gotoCateType == 3) {
            conditonList.add(DBUserGoodsDao.Properties.IsGoodsUp.lt(0));
        } else if (gotoCateType == 5) {
            conditonList.add(qb.or(DBUserGoodsDao.Properties.Status.eq(0), DBUserGoodsDao.Properties.EndTime.lt(System.currentTimeMillis())));
        } else {
            conditonList.add(qb.and(DBUserGoodsDao.Properties.Status.notEq(0),
                    DBUserGoodsDao.Properties.EndTime.gt(System.currentTimeMillis()),
                    DBUserGoodsDao.Properties.IsGoodsUp.ge(0)));
        }

        if (conditonList.size() == 1) {
            qb.where(conditonList.get(0));
            // SortOrder leads and isGoodsUp only breaks ties, which is the reverse of the priority
            // used in sortGoods.
            qb.orderAsc(DBUserGoodsDao.Properties.SortOrder);
            qb.orderDesc(DBUserGoodsDao.Properties.IsGoodsUp);
            result = qb.list();
        } else if (conditonList.size() > 1) {
            // Arguments are evaluated from left to right, so remove(0) takes out the user
            // condition before toArray runs, and the varargs hold only the remaining conditions.
            qb.where(conditonList.remove(0), conditonList.toArray(new WhereCondition[conditonList.size()]));
            qb.orderAsc(DBUserGoodsDao.Properties.SortOrder);
            qb.orderDesc(DBUserGoodsDao.Properties.IsGoodsUp);
            result = qb.list();
        }

        // 将子列表从JSON中解析出来
        if (result != null && result.size() > 0) {
            Gson converter = new Gson();
            for (DBUserGoods good : result) {
                // 如果subList字段为空，直接跳过
                if (!TextUtils.isEmpty(good.getSubListJson())) {
                    // Each row with stored JSON gets a freshly parsed sub-list; rows without JSON
                    // keep the sub-list they were loaded with.
                    good.setSubList(converter.fromJson(good.getSubListJson(), new TypeToken<List<DBUserGoods>>() {
                    }.getType()));
                }
            }
        }

        return result;
    }
}
