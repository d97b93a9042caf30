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
     * One recharge rule with plain accessors. The static block here runs when this nested class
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

        // left from the packer; fixHelper is a plain stand-in that binds nothing
        static {
            fixHelper.fixfunc(new int[]{1062, 1063, 1064, 1065, 1066, 1067, 1068, 1069, 1070});
            // SDK_INT is never below 1, so this body does not run. It only keeps a reference to
            // Exists2.
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public int getRechargeAmount() {
            return rechargeAmount;
        }

        public void setRechargeAmount(int rechargeAmount) {
            this.rechargeAmount = rechargeAmount;
        }

        public int getRechargeRuleId() {
            return rechargeRuleId;
        }

        public void setRechargeRuleId(int rechargeRuleId) {
            this.rechargeRuleId = rechargeRuleId;
        }

        public int getRedAmount() {
            return redAmount;
        }

        public void setRedAmount(int redAmount) {
            this.redAmount = redAmount;
        }
    }
}
