/*
 * Wraps the server endpoints the client calls, one method per request, each building a POST form
 * and handing it to RxVolley. Every public request method starts from a new parameter map from
 * getParams or getParamsNew, adds its own fields, and posts to BASE_URL plus a relative path.
 * Results reach the caller's HttpCallback, except in two methods that return an Observable<Result>
 * built with RxVolley.Builder. No request state is kept between calls. The single instance is
 * created lazily through InstanceHolder and reached with getInstance.
 */
package com.ws.wuse.http;

import android.content.Context;
import android.text.TextUtils;

import com.ws.base.rxvolley.RxVolley;
import com.ws.base.rxvolley.client.HttpCallback;
import com.ws.base.rxvolley.client.HttpParams;
import com.ws.base.rxvolley.client.ProgressListener;
import com.ws.base.rxvolley.rx.Result;
import com.ws.base.utils.ComomUtils;
import com.ws.base.utils.DeviceUtils;
import com.ws.wuse.app.Constant;
import com.ws.wuse.app.WSApp;
import com.ws.wuse.cache.UserInfoCache;

import java.io.File;
import java.util.List;

import rx.Observable;

/**
 * 用于获取HTTP数据的接口,仅处理数据,上层进行UI处理
 */
public class HttpApi {
    /**
     * Copied from Constant.HTTP_URL when the instance is built. Both post overloads put it in
     * front of every path by plain string concatenation, adding or removing no slash, so each path
     * is appended exactly as written, with or without a leading slash.
     */
    private final String BASE_URL = Constant.HTTP_URL;
    /**
     * Application-level context taken once in the constructor; in this class it is only read to
     * look up the device id for each request.
     */
    private Context mContext;

    /**
     * Private, so only InstanceHolder creates the instance. The context is whatever
     * WSApp.getInstance() returns at the first getInstance call.
     */
    private HttpApi() {
        mContext = WSApp.getInstance().getApplicationContext();
    }

    /**
     * Returns a fresh map on every call, so fields one request method adds never carry over into
     * the next request. The device id and the fixed version are always present; the login fields
     * depend on the cache at call time.
     */
    private HttpParams getParams() {
        HttpParams headers = new HttpParams();
        headers.put("imei", DeviceUtils.getDeviceId(mContext));


        // Fixed client version sent with every request, whatever the endpoint's own path version
        // is; for example, a call to a v2.6 path still sends ver=3.0.
        headers.put("ver", "3.0");

        // isLogin() is checked each time a map is built, so logging in or out takes effect on the
        // next request. A logged-out user sends only imei and ver. A logged-in user also sends
        // userId, converted to text, and userToken.
        if (UserInfoCache.getInstance().isLogin()) {
            headers.put("userId", UserInfoCache.getInstance().getUserId() + "");
            headers.put("userToken", UserInfoCache.getInstance().getUserToken());
        }

        return headers;
    }


    /**
     * Produces the same fields in the same order as getParams. userCoverUrl, cash, both sendCash
     * overloads, fetch, myExpInfo, mylevel, rechargeRecord, fetchRecord and bannerList use this
     * builder instead, so a change meant for all requests has to be made in both builders.
     */
    private HttpParams getParamsNew() {
        HttpParams headers = new HttpParams();
        headers.put("imei", DeviceUtils.getDeviceId(mContext));
        headers.put("ver", "3.0");

        if (UserInfoCache.getInstance().isLogin()) {
            headers.put("userId", UserInfoCache.getInstance().getUserId() + "");
            headers.put("userToken", UserInfoCache.getInstance().getUserToken());
        }

        return headers;
    }

    /**
     * Basic form POST: the relative path is joined to BASE_URL, and RxVolley delivers the outcome
     * to the callback.
     */
    private void post(String url, HttpParams headers, HttpCallback callback) {
        RxVolley.post(BASE_URL + url, headers, callback);
    }

    /**
     * Same as the three-argument post, but it also passes a ProgressListener through to
     * RxVolley.post for progress reporting.
     */
    private void post(String url, HttpParams headers, ProgressListener listener, HttpCallback callback) {
        RxVolley.post(BASE_URL + url, headers, listener, callback);
    }

    /**
     * 登录
     *
     * @param mobile
     * @param vertifyCode
     * @param callback
     */
    public void login(String mobile, String vertifyCode, HttpCallback callback) {
        // Starts from the common fields, so if a user is already cached as logged in, that user's
        // userId and userToken go along with this login request too.
        HttpParams headers = getParams();
        headers.put("mobile", mobile);
        // The code the user entered is sent under the key password, and only as the MD5 digest
        // from ComomUtils; the raw value is not put into the form.
        headers.put("password", ComomUtils.md5(vertifyCode));
        // v2.0 login path; mobileLoginTx sends the same two fields to the v2.4 Tx path.
        post("login/v2.0/mobileLoginYx", headers, callback);
    }

    /**
     * 获取音频节目列表
     *
     * @param begin    从哪条消息开始
     * @param callback
     */
    public void getAudioList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        // begin goes in as an int here, while many list methods below convert it to a String
        // first. HttpParams accepts both through its put overloads.
        headers.put("begin", begin);
        post("/server/v2.0/audioList", headers, callback);
    }

    /**
     * 注册
     *
     * @param operationType 0是注册、1是重置密码
     * @param mobile
     * @param vertifyCode
     * @param authcode      验证码
     * @param callback
     */
    public void regist(String operationType, String mobile, String vertifyCode, String authcode, HttpCallback callback) {
        // Sends the same four fields, with the same hashing, as the five-argument mobileRegTx;
        // only the endpoint path differs.
        HttpParams headers = getParams();
        headers.put("operationType", operationType);
        headers.put("mobile", mobile);
        headers.put("password", ComomUtils.md5(vertifyCode));
        headers.put("authcode", authcode);
        post("/login/v2.0/mobileRegYx", headers, callback);
    }

    /**
     * 注册
     *
     * @param operationType 0是注册、1是重置密码
     * @param mobile
     * @param vertifyCode
     * @param authcode      验证码
     * @param callback
     */
    public void mobileRegTx(String operationType, String mobile, String vertifyCode, String authcode, HttpCallback callback) {
        // Differs from regist only in posting to the v2.4 Tx registration path.
        HttpParams headers = getParams();
        headers.put("operationType", operationType);
        headers.put("mobile", mobile);
        headers.put("password", ComomUtils.md5(vertifyCode));
        headers.put("authcode", authcode);
        post("/login/v2.4/mobileRegTx", headers, callback);
    }

    /**
     * 注册
     *
     * @param operationType 0是注册、1是重置密码
     * @param mobile
     * @param vertifyCode
     * @param authcode      验证码
     * @param channelId     邀请码,未填写为0
     * @param callback
     */
    public void mobileRegTx(String operationType, String mobile, String vertifyCode, String authcode, int channelId, HttpCallback callback) {
        // This overload shares its name with the one above but posts to the v2.0 channel
        // registration path, not the v2.4 Tx path. It also sends channelId as an int under
        // regChannel, so choosing an overload also chooses the endpoint.
        HttpParams headers = getParams();
        headers.put("operationType", operationType);
        headers.put("mobile", mobile);
        headers.put("password", ComomUtils.md5(vertifyCode));
        headers.put("authcode", authcode);
        headers.put("regChannel", channelId);
        post("/login/v2.0/channel/mobileRegYx", headers, callback);
    }

    /**
     * @param mobile
     * @param vertifyCode
     * @param callback
     */
    public void mobileLoginTx(String mobile, String vertifyCode, HttpCallback callback) {
        // Tx login on the v2.4 path; the code is hashed the same way as in login.
        HttpParams headers = getParams();
        headers.put("mobile", mobile);
        headers.put("password", ComomUtils.md5(vertifyCode));
        post("login/v2.4/mobileLoginTx", headers, callback);
    }



    /**
     * 发送验证码
     *
     * @param operationType 0是注册、1是重置密码
     * @param moblie
     * @param callback
     */
    public void sendCode(String operationType, String moblie, HttpCallback callback) {
        // Registration and password reset both request their SMS code from this one endpoint; only
        // operationType tells the two apart.
        HttpParams headers = getParams();
        headers.put("operationType", operationType);
        headers.put("mobile", moblie);
        post("/server/v2.0/smsCode", headers, callback);
    }

    /**
     * 修改用户信息(关于我)
     *
     * @param nickname
     * @param sex
     * @param headIco
     * @param sinature
     * @param callback
     */
    public void setUserInfo(String nickname, String sex, String headIco, String sinature, HttpCallback callback) {
        // v2.0 profile update without an area field; the six-argument overload adds userArea and
        // posts to the v2.4 path instead.
        HttpParams headers = getParams();
        headers.put("userNickName", nickname);
        headers.put("userSex", sex);
        headers.put("userHeadUrl", headIco);
        headers.put("userDesc", sinature);
        post("/user/v2.0/updateUserInfo", headers, callback);
    }

    /**
     * 修改用户信息(关于我)
     *
     * @param nickname
     * @param sex
     * @param headIco
     * @param sinature
     * @param callback
     */
    public void setUserInfo(String nickname, String sex, String headIco, String userArea, String sinature, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("userNickName", nickname);
        headers.put("userSex", sex);
        headers.put("userHeadUrl", headIco);
        headers.put("userDesc", sinature);
        headers.put("userArea", userArea);
        post("/user/v2.4/updateUserInfo", headers, callback);
    }

    /**
     * 第一次上传文件
     *
     * @param userFile
     * @param callback
     */
    public void uploadFile(String userFile, HttpCallback callback) {
        // The path string is wrapped in a File, so the form carries the file itself. A null path
        // throws NullPointerException from the File constructor before any request is made.
        HttpParams headers = getParams();
        // fileType "1" is the only difference from uploadFileLive, which sends "2" to the same
        // endpoint.
        headers.put("fileType", "1");
        headers.put("userFile", new File(userFile));
        post("/user/v2.0/uploadFile", headers, callback);

    }

    /**
     * 上传直播背景图
     *
     * @param userFile
     * @param callback
     */
    public void uploadFileLive(String userFile, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("fileType", "2");
        headers.put("userFile", new File(userFile));
        post("/user/v2.0/uploadFile", headers, callback);

    }

    public void userCoverUrl(String userFile, HttpCallback callback) {
        // Unlike the upload methods, userFile is sent as a text field named userCoverUrl, not
        // wrapped in a File, so the server receives the string itself rather than file contents.
        HttpParams headers = getParamsNew();
        headers.put("fileType", "2");
        headers.put("userCoverUrl",userFile);
        post("/user/v2.0/updateCover", headers, callback);

    }

    /**
     * 动态列表
     *
     * @param begin    从哪条消息开始
     * @param dynType  动态类型
     * @param callback
     */
    public void dynamicList(int begin, String dynType, String getUserId, HttpCallback callback) {
        // getUserId is added only when TextUtils.isEmpty reports it non-empty, so both null and an
        // empty string leave the key out. begin is sent as an int in this overload.
        HttpParams headers = getParams();
        headers.put("begin", begin);
        headers.put("dynType", dynType);
        if (!TextUtils.isEmpty(getUserId))
            headers.put("getUserId", getUserId);
        post("/user/v2.0/dynList", headers, callback);
    }

    /**
     * 动态列表
     *
     * @param begin    从哪条消息开始
     * @param dynType  动态类型
     * @param callback
     */
    public void dynamicList(int begin, String dynType, HttpCallback callback) {
        // Behaves like the four-argument overload called with an empty user id, except that begin
        // is converted to a String here.
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("dynType", dynType);
        post("/user/v2.0/dynList", headers, callback);
    }

    /**
     * 推荐列表
     *
     * @param callback
     */
    public void recommedList(HttpCallback callback) {
        // Sends only the common fields to the v2.0 path; getRecommendUserList uses the v2.5 path
        // and adds a paging offset.
        HttpParams headers = getParams();
        post("/recommend/v2.0/recommendUserList", headers, callback);
    }

    /**
     * @param dynId
     * @param callback
     */
    public void dynInfo(String dynId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("dynId", dynId);
        post("/user/v2.0/dynInfo", headers, callback);
    }

    /**
     * 点赞列表请求
     *
     * @param objId    动态ID
     * @param callback
     */
    public void likeList(int objId, HttpCallback callback) {
        // objId is converted to text, and category and begin are fixed, so this always asks for
        // the first page, with category "12", for the given id.
        HttpParams headers = getParams();
        headers.put("objId", objId + "");
        headers.put("category", "12");
        headers.put("begin", "0");
        post("/user/v2.0/likeList", headers, callback);
    }

    /**
     * 关注动态列表
     *
     * @param begin
     * @param callback
     */
    public void followDynList(int begin, HttpCallback callback) {
        // Only the paging offset is added on top of the common fields.
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("begin", begin + "");
        post("/user/v2.0/followDynList", headers, callback);
    }

    /**
     * 关注列表
     *
     * @param begin
     * @param callback
     */
    public void followList(int begin, HttpCallback callback) {
        // The user whose list is fetched is not a parameter. getUserId is always the logged-in
        // user's id from UserInfoCache, whereas fansList takes the target user from the caller.
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("getUserId", UserInfoCache.getInstance().getUserId() + "");
        post("/user/v2.0/followList", headers, callback);
    }

    /**
     * 粉丝列表
     *
     * @param begin
     * @param callback
     */
    public void fansList(int begin, String userId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("getUserId", userId);
        post("/user/v2.0/fansList", headers, callback);
    }

    /**
     * 我的频道列表
     *
     * @param begin
     * @param callback
     */
    public void myChannel(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        post("/channel/v2.0/myChannel", headers, callback);
    }

    /**
     * 用户信息
     *
     * @param getUserId 查看对方
     * @param callback
     */
    public void userInfo(String getUserId, HttpCallback callback) {
        // The target goes under getUserId because the key userId is already filled with the
        // caller's own id by getParams. The String and int overloads send this key to the same
        // v2.5 path; only the value's type differs.
        HttpParams headers = getParams();
        headers.put("getUserId", getUserId);
        post("/user/v2.5/userInfo", headers, callback);
    }

    /**
     * 用户信息
     *
     * @param getUserId 查看对方
     * @param callback
     */
    public void userInfo(int getUserId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", getUserId);
        post("/user/v2.5/userInfo", headers, callback);
    }

    /**
     * 打赏
     *
     * @param objId
     * @param getUserId
     * @param amount
     * @param callback
     */
    public void cash(String objId, String getUserId, String amount, HttpCallback callback) {
        // amount is sent as text and category is fixed at "12". sendCash posts to the same v2.2
        // path, with amount and category as ints chosen by the caller.
        HttpParams headers = getParamsNew();
        headers.put("objId", objId);
        headers.put("getUserId", getUserId);
        headers.put("amount", amount);
        headers.put("category", "12");
        post("/user/v2.2/cash", headers, callback);
    }

    /**
     * 红人榜
     *
     * @param begin
     * @param callback
     */
    public void redRank(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        post("/user/v2.0/redRank", headers, callback);
    }

    /**
     * 红包列表
     *
     * @param begin
     * @param callback
     */
    public void redList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        // category is fixed at "12" here, while redRecord lets the caller choose it.
        headers.put("category", "12");
        headers.put("begin", begin + "");
        post("/user/v2.0/redList", headers, callback);
    }

    /**
     * 红包排行
     *
     * @param begin
     * @param objId
     * @param category
     * @param callback
     */
    public void redRecord(int begin, String objId, String category, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("objId", objId);
        headers.put("category", category);
        post("/user/v2.0/redRecord", headers, callback);
    }

    /**
     * 聊一聊列表(留言列表)
     *
     * @param begin
     * @param callback
     */
    public void dislist(int begin, HttpCallback callback) {
        // Paged by begin, with the same fixed category "12" as the other discussion calls.
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("category", "12");
        post("/discuss/v2.0/dislist", headers, callback);
    }

    /**
     * 点赞列表(收获的赞)
     *
     * @param begin
     * @param callback
     */
    public void myLikeList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("category", "12");
        post("/user/v2.0/myLikeList", headers, callback);
    }

    /**
     * 上传动态
     *
     * @param fileType
     * @param dynDesc
     * @param redFlag
     * @param redAmount
     * @param listImage
     * @param callback
     */
    public void addDynamic(String fileType, String dynDesc, String redFlag, String redAmount, List<String> listImage, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("fileType", fileType);
        headers.put("dynDesc", dynDesc);
        headers.put("redFlag", redFlag); //0:非红包动态;1:红包动态
        headers.put("redAmount", redAmount);
        // Image parts are numbered from 1. For a list of three paths, the loop adds userFile_1,
        // userFile_2 and userFile_3, reading index i - 1 each time. An empty list adds no file
        // parts; a null list throws NullPointerException at listImage.size() before posting.
        for (int i = 1; i <= listImage.size(); i++)
            headers.put("userFile_" + i, new File(listImage.get(i - 1)));
        post("/user/v2.0/addDynamic", headers, callback);
    }

    /**
     * 投诉
     *
     * @param reportObjId
     * @param reportCategory
     * @param fileType
     * @param reportReason
     * @param userFile
     * @param callback
     */
    public void report(String reportObjId, String reportCategory, String fileType, String reportReason, String userFile, HttpCallback callback) {
        // This method always attaches a file: a null userFile path throws from the File
        // constructor before the request is posted.
        HttpParams headers = getParams();
        headers.put("reportObjId", reportObjId);
        headers.put("reportCategory", reportCategory);
        headers.put("reportReason", reportReason);
        headers.put("fileType", fileType);
        headers.put("userFile", new File(userFile));
        post("/user/v2.0/report", headers, callback);
    }

    /**
     * 修改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    public void resetPassword(String oldPassword, String newPassword, HttpCallback callback) {
        HttpParams headers = getParams();
        // Both passwords are sent only as digests from the same ComomUtils.md5 used by login and
        // registration.
        headers.put("oldPassword", ComomUtils.md5(oldPassword));
        headers.put("newPassword", ComomUtils.md5(newPassword));
        post("/user/v2.0/resetPassword", headers, callback);
    }

    public void contactUs(String reportReason, HttpCallback callback) {
        // The free text goes under the key reportReason, the same key report uses for its reason.
        HttpParams headers = getParams();
        headers.put("reportReason", reportReason);
        post("/user/v2.0/contactUs", headers, callback);
    }

    /**
     * 搜索用户
     *
     * @param begin
     * @param nickName
     * @param callback
     */
    public void searchUser(int begin, String nickName, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        headers.put("nickName", nickName);
        post("/user/v1.1/searchUser", headers, callback);
    }

    /**
     * 点赞
     *
     * @param objId
     * @param callback
     */
    public void addLike(String objId, String objUserId, HttpCallback callback) {
        // The arguments come in the order objId, then objUserId, which is the reverse of the
        // four-argument addLike below. Switching overloads without swapping the arguments sends
        // each id under the other key. category is fixed at "12".
        HttpParams headers = getParams();
        headers.put("objId", objId);
        headers.put("objUserId", objUserId);
        headers.put("category", "12");
        post("/like/v2.0/addLike", headers, callback);
    }

    /**
     * 留言列表
     *
     * @param objId
     * @param begin
     * @param callback
     */
    public void list(String objId, int begin, HttpCallback callback) {
        // Paged by begin for one object, with the fixed category "12" also used by add and
        // dislist.
        HttpParams headers = getParams();
        headers.put("objId", objId);
        headers.put("begin", begin + "");
        headers.put("category", "12");
        post("/discuss/v2.0/list", headers, callback);
    }

    /**
     * 留言
     *
     * @param content
     * @param duid
     * @param objId
     * @param callback
     */
    public void add(String content, String duid, String objId, HttpCallback callback) {
        // duid is passed through unchanged next to content and objId, with the same fixed category
        // "12" as list.
        HttpParams headers = getParams();
        headers.put("content", content);
        headers.put("objId", objId);
        headers.put("duid", duid);
        headers.put("category", "12");
        post("/discuss/v2.0/add", headers, callback);
    }

    /**
     * 删除动态
     *
     * @param dynId
     * @param callback
     */
    public void delDynamic(String dynId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("dynId", dynId);
        post("/user/v2.0/delDynamic", headers, callback);
    }

    /**
     * 提现
     *
     * @param incomeAmount
     * @param fetchAmount
     * @param bankCode
     * @param bankCard
     * @param fetchName
     * @param callback
     */
    public void fetch(String incomeAmount, String fetchAmount, String bankCode, String bankCard, String fetchName, HttpCallback callback) {
        // All withdrawal fields are the caller's strings, passed as they are; this method does not
        // check or convert amounts.
        HttpParams headers = getParamsNew();
        headers.put("incomeAmount", incomeAmount);
        headers.put("fetchAmount", fetchAmount);
        headers.put("bankCode", bankCode);
        headers.put("bankCard", bankCard);
        headers.put("fetchName", fetchName);
        post("/user/v2.2/fetch", headers, callback);
    }

    /**
     * 用户状态信息(开通频道)
     *
     * @param callback
     */
    public void userSwitch(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/user/v2.0/userSwitch", headers, callback);
    }

    /**
     * 充值请求
     *
     * @param channel         充值渠道
     * @param redAmount       到账红点
     * @param rechargeAmount  充值数量(元)
     * @param callback
     */
    public void rechargeReq(String channel, String redAmount, String rechargeAmount, HttpCallback callback) {
        // Both amounts arrive as strings and go out unchanged; this method does not check them
        // against each other.
        HttpParams headers = getParams();
        headers.put("channel", channel);
        headers.put("redAmount", redAmount);
        headers.put("rechargeAmount", rechargeAmount);
        post("/user/v2.0/rechargeReq", headers, callback);
    }

    /**
     * 充值规则列表
     *
     * @param callback
     */
    public void rulesList(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/userRechargeRules/v2.0/rulesList", headers, callback);
    }

    /**
     * 点赞总数
     *
     * @param callback
     */
    public void userLikeNum(String getUserId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", getUserId);
        post("/user/v2.0/userLikeNum", headers, callback);
    }

    /**
     * 我的财富值
     *
     * @param callback
     */
    public void myExpInfo(HttpCallback callback) {
        HttpParams headers = getParamsNew();
        post("/user/v2.0/myExpInfo", headers, callback);
    }

    /**
     * 点赞
     *
     * @param callback
     */
    public void addLike(String objUserId, String objId, int category, HttpCallback callback) {
        // category is a caller-chosen int here, and objUserId comes before objId in the argument
        // list.
        HttpParams headers = getParams();
        headers.put("objUserId", objUserId);
        headers.put("objId", objId);
        headers.put("category", category);
        post("/like/v2.0/addLike", headers, callback);
    }

    /**
     * 我的红点
     *
     * @param callback
     */
    public void getMyBalance(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/user/v2.0/myBalance", headers, callback);
    }

    /**
     * 红包排行
     *
     * @param callback
     */
    public void redRankList(String objId,int begin, HttpCallback callback) {
        // The objId argument is sent under the key getUserId, and begin is sent as an int.
        HttpParams headers = getParams();
        headers.put("getUserId",objId);
        headers.put("begin",begin);
        post("/user/v2.0/redRankList", headers, callback);
    }

    /**
     * 打赏
     *
     * @param getUserId
     * @param category
     * @param amount
     * @param callback
     */
    public void sendCash(String getUserId, String objId, int amount, int category, HttpCallback callback) {
        // amount and category are ints chosen by the caller, unlike cash, which sends amount as
        // text and a fixed category "12".
        HttpParams headers = getParamsNew();
        headers.put("getUserId", getUserId);
        headers.put("objId", objId);
        headers.put("amount", amount);
        headers.put("category", category);
        post("/user/v2.2/cash", headers, callback);
    }

    /**
     * 打赏
     *
     * @param getUserId
     * @param category
     * @param amount
     * @param callback
     */
    public void sendCash(String getUserId, String objId, String presentId, int amount, int category, int presentNum, HttpCallback callback) {
        // Gift variant on the v3.0 path: it adds presentId and presentNum to the v2.2 fields.
        // amount is sent as given and is not derived from presentNum here.
        HttpParams headers = getParamsNew();
        headers.put("objId", objId);
        headers.put("getUserId", getUserId);
        headers.put("presentId", presentId);
        headers.put("amount", amount);
        headers.put("category", category);
        headers.put("presentNum", presentNum);
        post("/user/v3.0/cash", headers, callback);
    }

    /**
     * 开启频道
     *
     * @param channelName
     * @param type
     * @param share
     * @param callback
     */
    public void openChannel(String channelName, int type, int share, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelName", channelName);
        headers.put("type", type);
        headers.put("share", share);
        // announcement is always an empty string here, while tencentOpenChannel fills it with
        // channelName.
        headers.put("announcement", "");
        post("/channel/v2.2/openChannel", headers, callback);
    }

    /**
     * 开启频道返回
     *
     * @param channelId
     * @param callback
     */
    public void openChannelRes(String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("/channel/v2.2/openChannelRes", headers, callback);
    }


    /**
     * 频道信息
     */
    public void channelInfo(String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("channel/v2.6/channelInfo", headers, callback);
    }

    /**
     * 频道列表
     */
    public void channelList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin);
        post("channel/v2.6/channelTimeDescList", headers, callback);
    }

    /**
     * 推荐频道列表
     */
    public void recommendChannelList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin);
        post("channel/v2.6/recommendChannelList", headers, callback);
    }

    /**
     * 关闭频道
     */
    public void closeChannel(String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("channel/v2.0/closeChannel", headers, callback);
    }

    /**
     * 开启或关闭频道 flag==0开启 1关闭
     */
    public void channelOps(String channelId, int flag, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        // flag is sent as an int with no range check, so a value other than 0 or 1 reaches the
        // server unchanged.
        headers.put("flag", flag);
        post("channel/v2.0/channelOps", headers, callback);
    }

    /**
     * 刷新最高在线人数
     */
    public void updateLookNum(String channelId, int lookNum, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        headers.put("lookNum", lookNum);
        post("channel/v2.0/updateLookNum", headers, callback);
    }

    /**
     * 刷新最高在线人数(异步)
     *
     * @param channelId
     * @param lookNum
     */
    public Observable<Result> updateLookNum(String channelId, int lookNum) {
        // Builds the same form as the callback overload but returns RxVolley.Builder's
        // Observable<Result> instead of taking a callback. The URL comes straight from
        // Constant.HTTP_URL, the value BASE_URL was copied from.
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        headers.put("lookNum", lookNum);
        // The inline comments mark httpMethod(1) as POST and cacheTime(6) as six seconds of
        // caching; the callback overload sets no cache time.
        return new RxVolley.Builder().url(Constant.HTTP_URL + "channel/v2.0/updateLookNum").
                httpMethod(1).//Requset method POST
                cacheTime(6). //Cache time 6s
                params(headers).getResult();
    }


    /**
     * 查询是否被禁言
     */
    public void isSilent(String channelId, String userId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        // The user being checked goes under getUserId, leaving userId to the logged-in caller's id
        // from getParams.
        headers.put("getUserId", userId);
        post("channel/v2.0/isSilent", headers, callback);
    }


    /**
     * 设置禁言
     */
    public void silent(String channelId, String userId, int flag, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        headers.put("getUserId", userId);
        // flag is passed through as an int; this method does not constrain its value.
        headers.put("flag", flag);
        post("channel/v2.0/silent", headers, callback);
    }

    /**
     * 获取关注关系
     */
    public void getRelation(String userId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", userId);
        post("user/v1.1/getRelation", headers, callback);
    }

    /**
     * 关注/取消关注
     */
    public void follow(String followUserId, int followType, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("followUserId", followUserId);
        // followType is converted to text before sending, while black sends its type as an int.
        headers.put("followType", followType + "");
        post("user/v1.1/follow", headers, callback);
    }

    /**
     * 黑名单
     */
    public void black(String getUserId, int type, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", getUserId);
        headers.put("type", type);
        post("user/v2.2/black", headers, callback);
    }

    /**
     * 直播间用户列表
     */
    public void getLiveUserList(int begin, String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin);
        headers.put("channelId", channelId);
        post("channel/v2.0/onlineUsers", headers, callback);
    }

    /**
     * 获取在线人数
     */
    public void getOnlineNum(String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("channel/v2.0/getOnlineNum", headers, callback);
    }


    /**
     * 提交错误日志
     *
     * @param callback
     */
    public void submitBug(String file, HttpCallback callback) {
        HttpParams headers = getParams();
        // clientType is fixed at 2, and the log is attached as a File; a null path throws before
        // any request is made.
        headers.put("clientType", 2);
        headers.put("userFile", new File(file));
        post("/appbug/V2.2/submit", headers, callback);
    }

    /**
     * 腾讯直播--开启频道
     */
    public void tencentOpenChannel(String channelName, int share, HttpCallback callback) {
        // type is fixed at 1 and announcement reuses channelName, whereas openChannel takes type
        // from the caller and sends an empty announcement.
        HttpParams headers = getParams();
        headers.put("channelName", channelName);
        headers.put("share", share);
        headers.put("announcement", channelName);
        headers.put("type", 1);
        post("/channel/v2.2/tencentOpenChannel", headers, callback);
    }

    /**
     * 腾讯直播--开启频道返回
     */
    public void tencentOpenChannelRes(String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("/channel/v2.2/tencentOpenChannelRes", headers, callback);
    }

    /**
     * 腾讯直播--关闭频道
     */
    public void tencentCloseChannel(String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("/channel/v2.2/tencentCloseChannel", headers, callback);
    }

    /**
     * 我的等级
     * @param callback
     */
    public void mylevel(HttpCallback callback) {
        HttpParams headers = getParamsNew();
        post("/user/v2.2/mylevel", headers, callback);
    }

    /**
     * 充值记录
     * @param begin
     * @param callback
     */
    public void rechargeRecord(int begin, HttpCallback callback) {
        HttpParams headers = getParamsNew();
        // String.valueOf(begin) gives the same text as the begin + "" used in other list methods.
        headers.put("begin", String.valueOf(begin));
        post("/user/v2.2/rechargeRecord", headers, callback);
    }

    /**
     * 提现记录
     * @param begin
     * @param callback
     */
    public void fetchRecord(int begin, HttpCallback callback) {
        HttpParams headers = getParamsNew();
        headers.put("begin", String.valueOf(begin));
        post("/user/v2.2/fetchRecord", headers, callback);
    }


    /**
     * 新闻列表
     */
    public void bannerList(HttpCallback callback) {
        HttpParams headers = getParamsNew();
        post("/banner/v2.2/bannerList", headers, callback);
    }

    /**
     * 主播榜
     */
    public void getAncherRankList(HttpCallback callback) {
        // Sends only the common fields; this ranking takes no paging offset, unlike redRank.
        HttpParams headers = getParams();
        post("/user/v2.2/incomeTotalRank", headers, callback);
    }

    /**
     * 红人榜
     */
    public void getRichRankList(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/user/v2.2/redCashTotalRank", headers, callback);
    }

    /**
     * 消息列表
     * 1.私信，2.系统消息，3.服务通知,4.我看过谁
     */
    public void getSystemMsg(int type, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("type", type);
        post("/system/v2.2/systemMsg", headers, callback);
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(int loginType, String thirdOpenId, String thirdToken, String userHeadUrl, HttpCallback callback) {
        // A third-party login still carries any cached userId and userToken, because the map comes
        // from getParams.
        HttpParams headers = getParams();
        headers.put("loginType", loginType);
        headers.put("thirdOpenId", thirdOpenId);
        headers.put("thirdToken", thirdToken);
        headers.put("userHeadUrl", userHeadUrl);
        post("/login/v2.4/thirdLogin", headers, callback);
    }

    /**
     * 绑定手机
     */
    public void bindPhoneNumber(String phoneNum, String authcode, HttpCallback callback) {
        HttpParams headers = getParams();
        // The phone number goes under userBindMobile, together with the SMS code under authcode.
        headers.put("userBindMobile", phoneNum);
        headers.put("authcode", authcode);
        post("/user/v2.4/updateUserBindMobile", headers, callback);
    }

    /**
     * 腾讯直播--开启直播间并返回信息
     */
    public void txOpenChannel(String channelName, int share, String userArea, HttpCallback callback) {
        // v2.6 open call. Unlike tencentOpenChannel, it sends no type or announcement but does
        // send userArea.
        HttpParams headers = getParams();
        headers.put("channelName", channelName);
        headers.put("share", share);
        headers.put("userArea", userArea);
        post("/channel/v2.6/openChannel", headers, callback);
    }

    /**
     * 腾讯直播--开启直播间返回
     */
    public void txOpenChannelRes(String channelId, String txChannelId, String rtmpPullUrl, String hlsPullUrl, HttpCallback callback) {
        // Reports the Tencent channel id and both pull URLs back for the given channelId.
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        headers.put("txChannelId", txChannelId);
        headers.put("rtmpPullUrl", rtmpPullUrl);
        headers.put("hlsPullUrl", hlsPullUrl);
        post("channel/v2.6/openChannelRes", headers, callback);
    }

    /**
     * 腾讯直播--关闭直播间
     */
    public void txCloseChannel(String channelId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("/channel/v2.6/closeChannel", headers, callback);
    }

    /**
     * 绑定第三方账号
     *
     * @param thirdOpenId
     * @param unionid
     * @param thirdType
     * @param callback
     */
    public void bindWechat(String thirdOpenId, String unionid, int thirdType, HttpCallback callback) {
        // thirdType uses the same numbering as isBind; unionid is sent alongside thirdOpenId.
        HttpParams headers = getParams();
        headers.put("thirdOpenId", thirdOpenId);
        headers.put("thirdType", thirdType);
        headers.put("unionid", unionid);
        post("/user/v2.5/bind", headers, callback);
    }

    /***
     * 推荐用户列表
     *
     * @param begin
     * @param callback
     */
    public void getRecommendUserList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        post("/recommend/v2.5/recommendUserList", headers, callback);
    }

    /***
     * 关注频道列表
     *
     * @param begin
     * @param callback
     */
    public void getFollowChannelList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        post("/channel/v2.6/followChannelList", headers, callback);
    }

    /**
     * 用户昵称替换
     *
     * @param userNewNickName 新的用户昵称
     */

    public void replaceNickName(String userNewNickName, HttpCallback callback) {
        // The new nickname goes to the payUpdate path under userNickName, the same key the profile
        // update uses.
        HttpParams headers = getParams();
        headers.put("userNickName", userNewNickName);
        post("/user/v2.5/payUpdate", headers, callback);
    }

    /***
     * 发送组成员变更Push
     * 1、游客进入直播间
     * 2、用户离开直播间
     * 3、用户点赞
     * 4、用户关注
     * 5、用户送红点
     * 6、用户分享
     *
     *
     * @param channelId
     * @param userNickName       用户昵称
     * @param getUserNickName    送给某人时，某人的昵称
     * @param getUserId          送给某人时，某人的Id
     * @param type               类型
     * @param callback
     */
    public void sendGroupSystemNotification(String channelId, String userNickName, String getUserNickName, String getUserId, int type, HttpCallback callback) {
        // channelId is sent under the key roomId. getUserNickName and getUserId are put for every
        // type, including types with no receiving user.
        HttpParams headers = getParams();
        headers.put("roomId", channelId);
        headers.put("userNickName", userNickName);
        headers.put("getUserNickName", getUserNickName);
        headers.put("getUserId", getUserId);
        headers.put("type", type);
        post("/channel/v2.5/sendGroupSystemNotification", headers, callback);
    }

    /**
     * 获取3Wa敏感词
     *
     * @param callback
     */
    public void getSensitiveWordList(long operTime, HttpCallback callback) {
        HttpParams headers = getParams();
        // operTime is sent only when it is positive. For example, 0 leaves the key out entirely,
        // while 1500 sends operTime="1500".
        if (operTime > 0)
            headers.put("operTime", operTime + "");
        post("/sensitiveWord/v2.5/sensitiveWordList", headers, callback);
    }

    /**
     * 获取黑名单列表
     *
     * @param callback
     */
    public void getBlackList(int begin, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("begin", begin + "");
        post("/user/v2.2/blackList", headers, callback);
    }

    /**
     * 请求频道的上限值
     *
     * @param callback
     */
    public void getChannelLimit(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/channel/v2.6/channelLimit", headers, callback);
    }

    /**
     * 查询第三方登录是否已经绑定
     *
     * @param thirdType 3：微信，2：QQ，1：微博
     * @param callback
     */
    public void isBind(int thirdType, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("thirdType", thirdType);
        post("/user/v2.5/ifBind", headers, callback);
    }

    /**
     * 随机频道列表
     *
     * @param callback
     */
    public void randomChannel(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/channel/v2.6/randomChannel", headers, callback);
    }

    /**
     * 获取广告
     *
     * @param callback
     */
    public void getNewAd(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/ad/v3.0/getNewAd", headers, callback);
    }

    /**
     * 请求某用户的总收入，总支出
     *
     * @param userId
     * @param callback
     */
    public void getUserCashNum(String userId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", userId);
        post("/channel/v2.6/getUserCashNum", headers, callback);
    }

    /**
     * 获取直播中的用户信息
     *
     * @param userId
     * @param callback
     */
    public void getOnliveUserInfo(String userId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", userId);
        post("/channel/v2.6/getOnliveUserInfo", headers, callback);
    }

    /**
     * 我的上一号排名
     *
     * @param callback
     */
    public void getIncomeFirstRank(String userId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", userId);
        post("/user/v2.6/incomeFirstRank", headers, callback);
    }

    /**
     * 获取打赏礼物信息
     *
     * @param callback
     */
    public void getGiftInfo(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/present/v2.7/getPresentsInfo", headers, callback);
    }

    /**
     * 打赏礼物版本
     *
     * @param callback
     */
    public void getGiftVersion(HttpCallback callback) {
        HttpParams headers = getParams();
        post("/present/v2.7/checkPresentVersion", headers, callback);
    }

    /**
     * 请求频道信息
     *
     * @param callback
     */
    public void getChannelInfo(String userId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("getUserId", userId);
        // The user whose live channel is looked up goes under getUserId on the v3.0 path.
        post("/channel/v3.0/getUserOnliveChannelByUserId", headers, callback);
    }

    /**
     * 检验手机号码是否绑定
     *
     * @param userBindMobile
     * @param callback
     */
    public void checkBindPhone(String userBindMobile, HttpCallback callback) {
        HttpParams headers = getParams();
        // The number to check is sent as oldUserBindMobile, the same key modifyUserBindMobile uses
        // for the current number.
        headers.put("oldUserBindMobile", userBindMobile);
        post("/user/v2.4/verifyUserBindMobile", headers, callback);
    }

    /**
     * 修改手机号码
     *
     * @param oldUserBindMobile
     * @param newUserBindMobile
     * @param authcode
     * @param callback
     */
    public void modifyUserBindMobile(String oldUserBindMobile, String newUserBindMobile, String authcode, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("oldUserBindMobile", oldUserBindMobile);
        headers.put("userBindMobile", newUserBindMobile);
        headers.put("authcode", authcode);
        post("/user/v2.4/modifyUserBindMobile", headers, callback);
    }

    /**
     * 同步播请求
     *
     * @param roomId
     * @param bdcastUserId 请求者的用户id
     * @param callback
     */

    public void bdcastTogetherCheck(String channelId, String roomId, String bdcastUserId, HttpCallback callback) {
        // All three ids are always sent here, while bdcastTogetherOn and bdcastTogetherOff drop an
        // empty roomId.
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        headers.put("roomId", roomId);
        headers.put("bdcastUserId", bdcastUserId);
        post("/channel/v3.0/bdcastTogetherCheck", headers, callback);
    }

    /**
     * 业务层链接开启
     *
     * @param roomId
     * @param bdcastUserId Push的对象用户id
     * @param playerUserId
     * @param callback
     */

    public void bdcastTogetherOn(String channelId, String roomId, String bdcastUserId, String playerUserId, int isRefuse, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        // roomId is sent only when non-empty, so null or "" omits the key; the other ids are
        // always put.
        if (!TextUtils.isEmpty(roomId))
            headers.put("roomId", roomId);
        headers.put("bdcastUserId", bdcastUserId);
        headers.put("playerUserId", playerUserId);
        // isRefuse is passed through as an int flag.
        headers.put("isRefuse", isRefuse);
        post("/channel/v3.0/bdcastTogetherOn", headers, callback);
    }

    /**
     * 业务层链接关闭
     *
     * @param roomId
     * @param bdcastUserId Push的对象用户id
     * @param playerUserId
     * @param callback
     */

    public void bdcastTogetherOff(String channelId, String roomId, String bdcastUserId, String playerUserId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        // As in bdcastTogetherOn, roomId is left out when it is null or empty.
        if (!TextUtils.isEmpty(roomId))
            headers.put("roomId", roomId);
        headers.put("bdcastUserId", bdcastUserId);
        headers.put("playerUserId", playerUserId);
        post("/channel/v3.0/bdcastTogetherOff", headers, callback);
    }

    /**
     * 获取管理员列表
     */
    public void getManagerList(String userObjId, HttpCallback callback) {
        HttpParams headers = getParams();
        // The manager calls identify their target only by userObjId; no channel id is sent by this
        // method or by addManager and delManager.
        headers.put("userObjId", userObjId);
        post("/channelManager/v3.0/managerList", headers, callback);
    }

    /**
     * 删除管理员
     *
     * @param userObjId
     * @param callback
     */
    public void delManager(String userObjId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("userObjId", userObjId);
        post("/channelManager/v3.0/delManager", headers, callback);
    }

    /**
     * 增加管理员
     *
     * @param userObjId
     * @param callback
     */
    public void addManager(String userObjId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("userObjId", userObjId);
        post("/channelManager/v3.0/addManager", headers, callback);
    }

    /**
     * 增加连麦锁(把某个用户加入锁中)
     *
     * @param channelId
     * @param bdcastUserId
     * @param playerUserId
     * @param callback
     */
    public void addLock(String channelId, String bdcastUserId, String playerUserId, HttpCallback callback) {
        // addLock and unLock send identical fields; only the path tells the server which action is
        // meant.
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        headers.put("bdcastUserId", bdcastUserId);
        headers.put("playerUserId", playerUserId);
        post("/channel/v3.0/addLock", headers, callback);
    }

    /**
     * 解锁
     *
     * @param channelId
     * @param bdcastUserId
     * @param playerUserId
     * @param callback
     */
    public void unLock(String channelId, String bdcastUserId, String playerUserId, HttpCallback callback) {
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        headers.put("bdcastUserId", bdcastUserId);
        headers.put("playerUserId", playerUserId);
        post("/channel/v3.0/unLock", headers, callback);
    }

    /**
     * 发送心跳
     *
     * @param channelId
     * @param callback
     */
    public void bdcastHeartBeat(String channelId, HttpCallback callback) {
        // Callback form of the heartbeat; the Observable overload below sends the same form with a
        // six-second cache time set.
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        post("/channel/v3.0/bdcastHeartBeat", headers, callback);
    }

    /**
     * 发送心跳
     *
     * @param channelId
     */
    public Observable<Result> bdcastHeartBeat(String channelId) {
        // Same form as the callback overload, returned as an Observable<Result> from
        // RxVolley.Builder with the URL taken straight from Constant.HTTP_URL.
        HttpParams headers = getParams();
        headers.put("channelId", channelId);
        return new RxVolley.Builder().url(Constant.HTTP_URL + "/channel/v3.0/bdcastHeartBeat").
                httpMethod(1).//Requset method POST
                cacheTime(6). //Cache time 6s
                params(headers).getResult();
    }

    /**
     * Holder and singleton
     */
    static class InstanceHolder {
        /**
         * Holder idiom: the JVM initializes InstanceHolder only on its first use from getInstance
         * and runs that initialization once. The constructor therefore runs a single time, even if
         * several threads race on the first call.
         */
        final static HttpApi instance = new HttpApi();
    }

    /**
     * Every caller shares this instance. It holds only the base URL and the context, so requests
     * built from different screens do not see each other's parameters.
     */
    public static HttpApi getInstance() {
        return InstanceHolder.instance;
    }
}
