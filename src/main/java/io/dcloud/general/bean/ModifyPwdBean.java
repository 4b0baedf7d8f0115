/*
 * Keeps only the nested baseVO; a missing baseVO reads as null and a missing status as false,
 * which looks like failure.
 */
package io.dcloud.general.bean;

/**
 * 修改密码、补卡、兑换等操作的结果：content.baseVO 里 status 表示成功与否，error 是提示文字。
 */
public class ModifyPwdBean {

    private ModifyResultBean baseVO;

    public ModifyResultBean getBaseVO() {
        return baseVO;
    }

    public static class ModifyResultBean {
        private boolean status;
        private String error;

        public boolean isStatus() {
            return status;
        }

        public String getError() {
            return error;
        }
    }
}
