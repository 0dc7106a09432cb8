// Stand-in for the app server's WUP servant "myui": decodes each request with the project's proto classes and works on in-memory data seeded from seed.json.
package com.welrivo.stub.server;

import com.duowan.jce.wup.UniPacket;
import com.welrivo.music.proto.wup.MY.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WupService {
    static final int PAGE_SIZE = 5;
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>]+");
    private static final Pattern MEDIA = Pattern.compile("https?://[^\\s\"'<>]+\\.(mp4|mp3|m4a|aac|wav)(\\?[^\\s\"'<>]*)?",
            Pattern.CASE_INSENSITIVE);

    static class Moment {
        long id;
        long uid;
        List<Integer> classifies = new ArrayList<>();
        String name;
        String singer;
        int duration;
        int plays;
        int downloads;
        int reports;
        String file;
    }

    static class User {
        UserBase base = new UserBase();
        String openId;
        Set<Long> favorites = new HashSet<>();
        Map<Integer, String> pushTokens = new HashMap<>();
    }

    static class Seed {
        static class Classify {
            int id;
            String name;
        }

        static class SeedUser {
            long uid;
            String nickname;
            String openId;
            int loginType;
        }

        List<Classify> classifies;
        List<SeedUser> users;
        List<Moment> moments;
        Map<String, String> upgrade;
    }

    private final StubServer server;
    private final List<Seed.Classify> classifies;
    private final Map<Long, Moment> moments = new LinkedHashMap<>();
    private final Map<Long, User> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Push tokens by device guid and platform ("guid/platform"), for devices with no login too. */
    private final Map<String, String> deviceTokens = new HashMap<>();
    private final Random random = new Random();
    private long nextUid = 20001;
    private long nextMomentId = 1001;

    WupService(StubServer server, Seed seed) {
        this.server = server;
        this.classifies = seed.classifies;
        for (Seed.SeedUser s : seed.users) {
            User u = newUser(s.uid, s.nickname, s.loginType);
            u.openId = s.openId;
        }
        for (Moment m : seed.moments) {
            moments.put(m.id, m);
        }
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    Map<Long, Moment> moments() {
        return moments;
    }

    private User newUser(long uid, String nickname, int loginType) {
        User u = new User();
        u.base.lUid = uid;
        u.base.sNickname = nickname;
        u.base.sIcon = "";
        u.base.sRemark = "";
        u.base.sPhone = "";
        u.base.iLoginType = loginType;
        users.put(uid, u);
        return u;
    }

    synchronized String deviceToken(String guid, int platform) {
        return deviceTokens.get(guid + "/" + platform);
    }

    /** Answers one request packet: the same servant and function, "ret" and, when there is one, "tRsp". */
    synchronized UniPacket handle(UniPacket req) {
        UniPacket rsp = new UniPacket();
        rsp.setServantName(req.getServantName());
        rsp.setFuncName(req.getFuncName());
        int[] ret = {0};
        Object body = "myui".equals(req.getServantName()) ? call(req.getFuncName(), req, ret) : null;
        if (!"myui".equals(req.getServantName())) {
            ret[0] = EServerErrorCode._E_ERROR_CODE_INVAILDINPUT;
        }
        rsp.put("ret", ret[0]);
        rsp.put("tRsp", body);
        return rsp;
    }

    private long uidOf(UserId id) {
        return id == null ? 0 : id.lUid;
    }

    private User user(UserId id) {
        return users.get(uidOf(id));
    }

    private Object call(String func, UniPacket req, int[] ret) {
        switch (func == null ? "" : func) {
            case "momentClassify": {
                MomentClassifyReq r = req.getByClass("tReq", new MomentClassifyReq());
                MomentClassifyRsp rsp = new MomentClassifyRsp();
                rsp.vClassify = new ArrayList<>();
                for (Seed.Classify c : classifies) {
                    // Posting (iFrom 1) offers only real categories, not the list types 1 to 3.
                    if (r.iFrom != 1 || c.id > EMomentListType._E_MOMLIST_FAVORITE) {
                        rsp.vClassify.add(new MomentClassify(c.id, c.name));
                    }
                }
                return rsp;
            }
            case "momentList": {
                MomentListReq r = req.getByClass("tReq", new MomentListReq());
                MomentListRsp rsp = new MomentListRsp();
                List<Moment> all = list(r.iType, r.iType == EMomentListType._E_MOMLIST_FAVORITE && r.lUserId == 0
                        ? uidOf(r.tId) : r.lUserId);
                int from = (int) Math.max(0, r.lNextId);
                int to = Math.min(all.size(), from + PAGE_SIZE);
                rsp.vMomentWraps = new ArrayList<>();
                for (int i = from; i < to; i++) {
                    rsp.vMomentWraps.add(wrap(all.get(i), uidOf(r.tId)));
                }
                rsp.lNextId = to < all.size() ? to : -1;
                rsp.sMsg = "";
                return rsp;
            }
            case "searchMusic": {
                SearchMusicReq r = req.getByClass("tReq", new SearchMusicReq());
                SearchMusicRsp rsp = new SearchMusicRsp();
                rsp.vMomentWraps = new ArrayList<>();
                String key = r.sKeyword == null ? "" : r.sKeyword.trim().toLowerCase(Locale.ROOT);
                if (key.isEmpty()) {
                    ret[0] = EServerErrorCode._E_ERROR_CODE_INVAILDINPUT;
                    rsp.sMsg = "请输入关键词";
                    return rsp;
                }
                for (Moment m : moments.values()) {
                    if (m.name.toLowerCase(Locale.ROOT).contains(key) || m.singer.toLowerCase(Locale.ROOT).contains(key)) {
                        rsp.vMomentWraps.add(wrap(m, uidOf(r.tId)));
                    }
                }
                return rsp;
            }
            case "favorMoment": {
                FavorMomentReq r = req.getByClass("tReq", new FavorMomentReq());
                FavorMomentRsp rsp = new FavorMomentRsp();
                User u = user(r.tId);
                if (u == null) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_NOT_EXIST, rsp, "请先登录");
                }
                if (!moments.containsKey(r.lMomId)) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_MOMENT_DELETE, rsp, "铃声已删除");
                }
                if (r.iFavorites == 1) {
                    u.favorites.add(r.lMomId);
                } else {
                    u.favorites.remove(r.lMomId);
                }
                return rsp;
            }
            case "removeMoment": {
                RemoveMomentReq r = req.getByClass("tReq", new RemoveMomentReq());
                RemoveMomentRsp rsp = new RemoveMomentRsp();
                Moment m = moments.get(r.lMomId);
                if (m == null) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_MOMENT_DELETE, rsp, "铃声已删除");
                }
                if (m.uid != uidOf(r.tId)) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "只能删除自己的作品");
                }
                moments.remove(r.lMomId);
                for (User u : users.values()) {
                    u.favorites.remove(r.lMomId);
                }
                return rsp;
            }
            case "reportEvil": {
                ReportEvilReq r = req.getByClass("tReq", new ReportEvilReq());
                ReportEvilRsp rsp = new ReportEvilRsp();
                Moment m = moments.get(r.lId);
                if (r.iType == EReportEvilType._E_REPORTTARGET_MOMENT && m == null) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_MOMENT_DELETE, rsp, "铃声已删除");
                }
                if (m != null) {
                    m.reports++;
                }
                return rsp;
            }
            case "reportPlay": {
                ReportPlayReq r = req.getByClass("tReq", new ReportPlayReq());
                Moment m = moments.get(r.lMomId);
                if (m == null) {
                    ret[0] = EServerErrorCode._E_ERROR_CODE_MOMENT_DELETE;
                } else {
                    m.plays++;
                }
                return null;
            }
            case "reportDownload": {
                ReportDownloadReq r = req.getByClass("tReq", new ReportDownloadReq());
                Moment m = moments.get(r.lMomId);
                if (m == null) {
                    ret[0] = EServerErrorCode._E_ERROR_CODE_MOMENT_DELETE;
                } else {
                    m.downloads++;
                }
                return null;
            }
            case "postMoment": {
                PostMomentReq r = req.getByClass("tReq", new PostMomentReq());
                PostMomentRsp rsp = new PostMomentRsp();
                User u = user(r.tId);
                String file = r.tMusic == null ? null : server.localFile(r.tMusic.sMusicUrl);
                if (u == null) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_NOT_EXIST, rsp, "请先登录");
                }
                if (file == null || r.tMusic.sName == null || r.tMusic.sName.trim().isEmpty()) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "文件或名称无效");
                }
                Moment m = new Moment();
                m.id = nextMomentId++;
                m.uid = u.base.lUid;
                if (r.vClassify != null) {
                    m.classifies.addAll(r.vClassify);
                }
                m.name = r.tMusic.sName;
                m.singer = r.tMusic.sSinger == null || r.tMusic.sSinger.isEmpty() ? u.base.sNickname : r.tMusic.sSinger;
                m.duration = r.tMusic.iDuration;
                m.file = file;
                moments.put(m.id, m);
                rsp.tMomWrap = wrap(m, u.base.lUid);
                rsp.sMsg = "发布成功";
                return rsp;
            }
            case "pasteUrl": {
                PasteUrlReq r = req.getByClass("tReq", new PasteUrlReq());
                PasteUrlRsp rsp = new PasteUrlRsp();
                Matcher mm = MEDIA.matcher(r.sPageContent == null ? "" : r.sPageContent);
                Matcher mu = MEDIA.matcher(r.sReqUrl == null ? "" : r.sReqUrl);
                if (mm.find()) {
                    rsp.sRspUrl = mm.group();
                } else if (mu.matches()) {
                    rsp.sRspUrl = r.sReqUrl;
                } else {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "未找到视频地址");
                }
                return rsp;
            }
            case "trimUrl": {
                TrimUrlReq r = req.getByClass("tReq", new TrimUrlReq());
                TrimUrlRsp rsp = new TrimUrlRsp();
                Matcher m = URL.matcher(r.sReqUrl == null ? "" : r.sReqUrl);
                if (!m.find()) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "链接无效");
                }
                rsp.sRealUrl = m.group();
                rsp.sMsg = "";
                return rsp;
            }
            case "login": {
                LoginReq r = req.getByClass("tReq", new LoginReq());
                LoginRsp rsp = new LoginRsp();
                User u = user(r.tId);
                if (u == null) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_NOT_EXIST, rsp, "账号不存在");
                }
                rsp.tProfile = new UserProfile(u.base);
                return rsp;
            }
            case "registerUser": {
                RegisterUserReq r = req.getByClass("tReq", new RegisterUserReq());
                RegisterUserRsp rsp = new RegisterUserRsp();
                if (r.sOpenId == null || r.sOpenId.isEmpty()) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "缺少openid");
                }
                User u = null;
                for (User x : users.values()) {
                    if (r.sOpenId.equals(x.openId)) {
                        u = x;
                    }
                }
                if (u == null) {
                    long uid = nextUid++;
                    u = newUser(uid, "用户" + uid, r.iLoginType);
                    u.openId = r.sOpenId;
                    rsp.iNewUser = 1;
                }
                rsp.tProfile = new UserProfile(u.base);
                return rsp;
            }
            case "weChatToken": {
                WeChatTokenReq r = req.getByClass("tReq", new WeChatTokenReq());
                WeChatTokenRsp rsp = new WeChatTokenRsp();
                if (r.sCode == null || r.sCode.isEmpty()) {
                    rsp.iErrCode = 40029;
                    rsp.sErrMsg = "invalid code";
                    ret[0] = EServerErrorCode._E_ERROR_CODE_INVAILDINPUT;
                    return rsp;
                }
                // the code is the device's WeChat account, a dot and a one-time part
                String account = r.sCode.split("\\.")[0];
                rsp.sOpenId = "wx-" + account;
                rsp.sUnionId = "union-" + account;
                rsp.sAccessToken = token();
                rsp.sRefreshToken = token();
                rsp.iExpires = 7200;
                rsp.sScope = "snsapi_userinfo";
                return rsp;
            }
            case "mobileSMS": {
                MobileSMSReq r = req.getByClass("tReq", new MobileSMSReq());
                MobileSMSRsp rsp = new MobileSMSRsp();
                if (r.sPhone == null || !r.sPhone.matches("\\d{11}")) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "手机号无效");
                }
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                smsCodes.put(r.sPhone, code);
                rsp.sMsg = "验证码已发送";
                return rsp;
            }
            case "modUserInfo": {
                ModUserInfoReq r = req.getByClass("tReq", new ModUserInfoReq());
                ModUserInfoRsp rsp = new ModUserInfoRsp();
                User u = user(r.tId);
                if (u == null || r.tBase == null) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_NOT_EXIST, rsp, "账号不存在");
                }
                UserBase b = r.tBase;
                switch (r.eMod) {
                    case EModUserInfo._E_USER_PHONE:
                        if (b.sPhone == null || r.sSMSCode == null || !r.sSMSCode.equals(smsCodes.get(b.sPhone))) {
                            return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "验证码错误");
                        }
                        smsCodes.remove(b.sPhone);
                        u.base.sPhone = b.sPhone;
                        break;
                    case EModUserInfo._E_USER_REGISTER:
                        u.base.sNickname = b.sNickname;
                        u.base.sIcon = b.sIcon;
                        u.base.eGender = b.eGender;
                        break;
                    case EModUserInfo._E_USER_NICKNAME:
                        u.base.sNickname = b.sNickname;
                        break;
                    case EModUserInfo._E_USER_GENDER:
                        u.base.eGender = b.eGender;
                        break;
                    case EModUserInfo._E_USER_ICON:
                        u.base.sIcon = b.sIcon;
                        break;
                    case EModUserInfo._E_USER_REMARK:
                        u.base.sRemark = b.sRemark;
                        break;
                    default:
                        return fail(ret, EServerErrorCode._E_ERROR_CODE_INVAILDINPUT, rsp, "不支持的修改");
                }
                rsp.tBase = u.base;
                rsp.sMsg = "";
                return rsp;
            }
            case "pushBind": {
                PushBindReq r = req.getByClass("tReq", new PushBindReq());
                User u = user(r.tId);
                if (u != null) {
                    u.pushTokens.put(r.iPlatform, r.sDeviceToken);
                }
                if (r.tId != null) {
                    deviceTokens.put(r.tId.sGuid + "/" + r.iPlatform, r.sDeviceToken);
                }
                return null;
            }
            case "logout": {
                LogoutReq r = req.getByClass("tReq", new LogoutReq());
                LogoutRsp rsp = new LogoutRsp();
                if (user(r.tId) == null) {
                    return fail(ret, EServerErrorCode._E_ERROR_CODE_NOT_EXIST, rsp, "账号不存在");
                }
                return rsp;
            }
            case "antiCode": {
                AntiCodeRsp rsp = new AntiCodeRsp();
                rsp.sCode = token();
                rsp.sMsg = "";
                return rsp;
            }
            case "antiCodeVerify": {
                AntiCodeVerifyRsp rsp = new AntiCodeVerifyRsp();
                rsp.sMsg = "";
                return rsp;
            }
            default:
                ret[0] = EServerErrorCode._E_ERROR_CODE_INVAILDINPUT;
                return null;
        }
    }

    private <T> T fail(int[] ret, int code, T rsp, String msg) {
        ret[0] = code;
        try {
            rsp.getClass().getField("sMsg").set(rsp, msg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rsp;
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /** The moments of a list type (1 all, 2 by plays, 3 newest first, 4 a user's, 5 a user's favourites) or of a category. */
    private List<Moment> list(int type, long userId) {
        List<Moment> all = new ArrayList<>();
        User u = users.get(userId);
        for (Moment m : moments.values()) {
            boolean in;
            switch (type) {
                case EMomentListType._E_MOM_LIST_HOME:
                case EMomentListType._E_MOM_LIST_HOT:
                case EMomentListType._E_MOM_LIST_NEW:
                    in = true;
                    break;
                case EMomentListType._E_MOMLIST_USER:
                    in = m.uid == userId;
                    break;
                case EMomentListType._E_MOMLIST_FAVORITE:
                    in = u != null && u.favorites.contains(m.id);
                    break;
                default:
                    in = m.classifies.contains(type);
            }
            if (in) {
                all.add(m);
            }
        }
        if (type == EMomentListType._E_MOM_LIST_HOT) {
            Collections.sort(all, new Comparator<Moment>() {
                @Override
                public int compare(Moment a, Moment b) {
                    return Integer.compare(b.plays, a.plays);
                }
            });
        } else if (type == EMomentListType._E_MOM_LIST_NEW) {
            Collections.reverse(all);
        }
        return all;
    }

    private MomentWrap wrap(Moment m, long viewer) {
        MomentWrap w = new MomentWrap();
        w.lMomId = m.id;
        w.lUid = m.uid;
        w.iType = EMomentType._E_MOMENT_DFT;
        w.tMusic = new MusicBase();
        w.tMusic.sName = m.name;
        w.tMusic.sSinger = m.singer;
        w.tMusic.sMusicUrl = server.fileUrl(m.file);
        w.tMusic.iDuration = m.duration;
        User owner = users.get(m.uid);
        w.tUserInfo = new MomUserInfo();
        w.tUserInfo.sNickname = owner == null ? "" : owner.base.sNickname;
        w.tUserInfo.sIcon = owner == null ? "" : owner.base.sIcon;
        User v = users.get(viewer);
        w.iFavorites = v != null && v.favorites.contains(m.id) ? 1 : 0;
        w.iPlayNum = m.plays;
        return w;
    }
}
