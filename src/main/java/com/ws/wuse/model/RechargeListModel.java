package com.ws.wuse.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

import java.util.List;

public class RechargeListModel {

    private List<RechargeRulesListEntity> rechargeRulesList;

    public List<RechargeRulesListEntity> getRechargeRulesList() {
        return rechargeRulesList;
    }

    public void setRechargeRulesList(List<RechargeRulesListEntity> rechargeRulesList) {
        this.rechargeRulesList = rechargeRulesList;
    }

    /**
     * Each recharge rule's accessors are native. The static block here runs when this nested class
     * is first loaded, not when RechargeListModel is loaded.
     */
    public static class RechargeRulesListEntity {
        private String display;
        /**
         * rechargeAmount and redAmount are ints with no unit stated here. display is kept
         * separately as text.
         */
        private int rechargeAmount;
        private int rechargeRuleId;
        private int redAmount;

        // 绑定下列 native 方法的实现
        static {
            fixHelper.fixfunc(new int[]{1062, 1063, 1064, 1065, 1066, 1067, 1068, 1069, 1070});
            // SDK_INT is never below 1, so this body does not run. It only keeps a reference to
            // Exists2.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public native String getDisplay();

        public native void setDisplay(String display);

        public native int getRechargeAmount();

        public native void setRechargeAmount(int rechargeAmount);

        public native int getRechargeRuleId();

        public native void setRechargeRuleId(int rechargeRuleId);

        public native int getRedAmount();

        public native void setRedAmount(int redAmount);
    }
}
