/*
 * Keeps the logged-in user's LoginInfoModel under one Hawk key and exposes a single process-wide
 * instance. Save methods copy the token and user id from the nested UserInfoModel before storing.
 * Update methods read the stored record, change fields and write it back under the same key. Every
 * getter goes through isLogin, so a partial record reads as logged out and getters return -1, null
 * or an empty string. The Subscriber overloads store through putObservable on the computation
 * scheduler and report on the Android main thread.
 */
package com.ws.wuse.cache;

import android.text.TextUtils;

import com.ws.base.hawk.Hawk;
import com.ws.base.utils.L;
import com.ws.wuse.model.LoginInfoModel;
import com.ws.wuse.model.UserInfoModel;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户登录信息缓存接口
 *
 */

public class UserInfoCache{

    /**
     * 用户登录信息Key
     */
    public final static String KEY_LONGININFO = "key_logininfo";

    /**
     * 保存个人信息
     * @param loginInfo
     * @return
     */
    public boolean saveLoginInfo(LoginInfoModel loginInfo){
        // Any earlier record is removed before the new one is written under the same key.
        if(Hawk.contains(KEY_LONGININFO)){
            Hawk.remove(KEY_LONGININFO);
        }

        // Top-level values win: only an empty token, or an id of zero or less, is taken from the
        // nested user info, so isLogin can pass on a record whose top-level fields were never set.
        if(TextUtils.isEmpty(loginInfo.getUserToken()) && loginInfo.getUserInfo()!=null){
            loginInfo.setUserToken(loginInfo.getUserInfo().getUserToken());
        }

        if(loginInfo.getUserId()<=0 && loginInfo.getUserInfo()!=null){
            loginInfo.setUserId(loginInfo.getUserInfo().getUserId());
        }
        L.e("saveLoginInfo = "+isLogin());
        return Hawk.put(KEY_LONGININFO,loginInfo);
    }


    /**
     * Unlike the returning overload, the id is always taken from the nested user info when
     * present, even if already positive. The old record is removed synchronously but the new one
     * is written asynchronously, so a read made before the subscriber fires may find no record.
     */
    public void saveLoginInfo(LoginInfoModel loginInfo,Subscriber subscriber){
        if(Hawk.contains(KEY_LONGININFO)){
            Hawk.remove(KEY_LONGININFO);
        }

        if(TextUtils.isEmpty(loginInfo.getUserToken()) && loginInfo.getUserInfo()!=null){
            loginInfo.setUserToken(loginInfo.getUserInfo().getUserToken());
        }
        if(loginInfo.getUserInfo()!=null){
            loginInfo.setUserId(loginInfo.getUserInfo().getUserId());
        }
        L.e("login userId = "+loginInfo.getUserId());
        Hawk.putObservable(KEY_LONGININFO,loginInfo)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Returns -1 when isLogin fails, otherwise reads the stored record a second time.
     */
    public int getUserRegType(){
        if(!isLogin()){
            return -1;
        }
        return ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getUserRegType();
    }

    public String getUserHeadUrl(){
        if(!isLogin()){
            return null;
        }
        return ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getUserHeadUrl();
    }

    public String getUserBindMobile(){
        if(!isLogin()){
            return null;
        }
        return ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getUserBindMobile();
    }

    /**
     * 判断是否已经登录
     * @return
     */
    public boolean isLogin(){
        // Example: a record with userId 0, or with an empty token, counts as logged out even when
        // its user info is present.
        LoginInfoModel info =  Hawk.get(KEY_LONGININFO);
        return info!=null && info.getUserInfo()!=null
                && info.getUserId()>0
                && !TextUtils.isEmpty(info.getUserToken());
    }

    /**
     * 获取用户基本信息
     * @return
     */
    public UserInfoModel getUserInfo(){
        UserInfoModel model = null;
        if(!isLogin()){
            return model;
        }
        // Non-null here because isLogin has just checked the nested user info.
        model = ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getUserInfo();
        L.e("cache loc = "+model.toString());
        return model;
    }

    /**
     * 获取用户id
     * @return
     */
    public Integer getUserId(){
        if(!isLogin()){
            return -1;
        }
        return ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getUserId();
    }

    /**
     * 获取用户id
     * @return
     */
    public String getStrUserId(){
        // Maps the -1 sentinel to null; e.g. user id 42 becomes "42".
        int userId = getUserId();
        String strUserId = null;
        if(userId!=-1){
            strUserId = String.valueOf(userId);
        }
        return strUserId;
    }

    public Integer getIsInfoFull(){
        if(!isLogin()){
            return -1;
        }
        return ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getIsInfoFull();
    }

    /**
     * 获取登录用户的token值
     * @return
     */
    public String getUserToken(){
        // A logged-out caller gets this empty string rather than null.
        String token ="";
        if(!isLogin()){
            return token;
        }
        token = ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getUserToken();

        if(TextUtils.isEmpty(token)){
            token = getUserInfo().getUserToken();
        }
        return token;
    }

    public String getUserSig(){
        String sig ="";
        if(!isLogin()){
            return sig;
        }
        sig = ((LoginInfoModel)Hawk.get(KEY_LONGININFO)).getUserSig();

        // Falls back to the sig in the nested user info, which is non-null because isLogin passed.
        if(TextUtils.isEmpty(sig)){
            sig = getUserInfo().getUserSig();
        }

        return sig;
    }


    /**
     * Creates a fresh record when none is stored. Token, sig and id are copied only when non-empty
     * or positive, the nested user info is always replaced by the argument, and the write is
     * asynchronous.
     */
    public void updataUserInfo(UserInfoModel userInfoModel,Subscriber subscriber){
        LoginInfoModel loginInfo = (LoginInfoModel)Hawk.get(KEY_LONGININFO);
        if(loginInfo==null){
            loginInfo = new LoginInfoModel();
        }
        if(!TextUtils.isEmpty(userInfoModel.getUserToken())){
            loginInfo.setUserToken(userInfoModel.getUserToken());
        }

        //设置用户sig值
        if(!TextUtils.isEmpty(userInfoModel.getUserSig())){
            loginInfo.setUserSig(userInfoModel.getUserSig());
        }

        if(userInfoModel.getUserId()>0){
            loginInfo.setUserId(userInfoModel.getUserId());
        }
        loginInfo.setUserInfo(userInfoModel);
        Hawk.putObservable(KEY_LONGININFO,loginInfo)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 更新用户信息
     * @param userInfoModel
     */
    public void updataUserInfo(UserInfoModel userInfoModel){
        LoginInfoModel loginInfo = (LoginInfoModel)Hawk.get(KEY_LONGININFO);
        // Does nothing unless the argument, a cached record and its user info all exist.
        if(userInfoModel!=null && loginInfo!=null && loginInfo.getUserInfo()!=null){
            UserInfoModel user = loginInfo.getUserInfo();
            // Text fields merge only when the new value is non-empty, so an empty nickname keeps
            // the cached one.
            if(!TextUtils.isEmpty(userInfoModel.getUserNickName())){
                user.setUserNickName(userInfoModel.getUserNickName());
            }
            if(!TextUtils.isEmpty(userInfoModel.getUserDescript())){
                user.setUserDescript(userInfoModel.getUserDescript());
            }
            if(!TextUtils.isEmpty(userInfoModel.getUserHeadMiniUrl())){
                user.setUserHeadMiniUrl(userInfoModel.getUserHeadMiniUrl());
            }
            if(!TextUtils.isEmpty(userInfoModel.getUserHeadUrl())){
                user.setUserHeadUrl(userInfoModel.getUserHeadUrl());
            }
            if(!TextUtils.isEmpty(userInfoModel.getUserCoverUrl())){
                user.setUserCoverUrl(userInfoModel.getUserCoverUrl());
            }
            // Counts and flags below are copied unconditionally, so a zero in the argument
            // overwrites the cached value.
            user.setUserFollowNum(userInfoModel.getUserFollowNum());
            user.setUserFansNum(userInfoModel.getUserFansNum());
            user.setUserRedNum(userInfoModel.getUserRedNum());
            user.setUserCashNum(userInfoModel.getUserCashNum());
            user.setUserIncomeRemain(userInfoModel.getUserIncomeRemain());
            user.setLikeNum(userInfoModel.getLikeNum());
            user.setUserRelationType(userInfoModel.getUserRelationType());
            user.setUserClass(userInfoModel.getUserClass());
            user.setChannelState(userInfoModel.getChannelState());
            user.setUserXfFlag(userInfoModel.getUserXfFlag());
            user.setUserPayFlag(userInfoModel.getUserPayFlag());
            user.setUserBindMobile(userInfoModel.getUserBindMobile());
            user.setUserRegType(userInfoModel.getUserRegType());
            loginInfo.setUserInfo(user);
            L.e("cache user = "+user.toString());
            // Writes the merged record back synchronously.
            if(Hawk.contains(KEY_LONGININFO)){
                Hawk.remove(KEY_LONGININFO);
            }
            Hawk.put(KEY_LONGININFO,loginInfo);
        }
    }

    public void updataUserXfFlag(int flag){
        LoginInfoModel loginInfo = (LoginInfoModel)Hawk.get(KEY_LONGININFO);
        // Without a stored record holding user info, the flag is dropped.
        if(loginInfo!=null && loginInfo.getUserInfo()!=null){
            loginInfo.getUserInfo().setUserXfFlag(flag);
            Hawk.put(KEY_LONGININFO,loginInfo);
        }
    }

    public void updataUserClass(int userClass){
        // A class of 0 is stored as 1; e.g. 0 becomes 1 while 3 stays 3.
        if(userClass==0){
            userClass = 1;
        }
        LoginInfoModel loginInfo = (LoginInfoModel)Hawk.get(KEY_LONGININFO);
        if(loginInfo!=null && loginInfo.getUserInfo()!=null){
            loginInfo.getUserInfo().setUserClass(userClass);
            Hawk.remove(KEY_LONGININFO);
            Hawk.put(KEY_LONGININFO,loginInfo);
        }
    }

    public void clear(){
        // Afterwards isLogin returns false and every getter returns its logged-out value.
        Hawk.remove(KEY_LONGININFO);
    }

    //构造方法私有化
    private UserInfoCache(){}


    //初始化创建对象
    public static UserInfoCache getInstance(){
        // The holder class is initialised on the first call, and JVM class initialisation makes
        // that one instance even across threads.
        return UserInfoCache.InstanceHolder.instance;
    }

    //单例创建对象
    static class InstanceHolder{
        final static UserInfoCache instance = new UserInfoCache();
    }

}
