package com.ws.wuse.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 充值/提现记录. A recharge row has no fetchName; a withdrawal row has one.
 */
@Getter
@Setter
public class RecordModel {
    private List<RecordtEntity> rechargeList;
    private List<RecordtEntity> fetchList;

    @Getter
    @Setter
    public static class RecordtEntity {
        //充值: 金额(分) 与状态 (3 成功)
        private int rechargeAmount;
        private int status;
        //提现: 名称, 金额与状态 (0 处理中, 1 失败, 其他 成功)
        private String fetchName;
        private int fetchAmount;
        private int state;
        private long createTime;
    }
}
