package com.telbevio.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Keeps the account state for one endpoint and copies the user id to SD-card storage.
 */
public class ProfileManager {
    private final static String USER_ID_FILE_NAME = "umgr";

    private SdCardStorage storage;
    private static ProfileManager instance = null;
    ProfileStore profile;

    private ProfileManager() {
        // The profile is bound to the endpoint in effect when the instance is first created; a
        // later endpoint change does not rebind it.
        this.setProfile(RequestManager.getEndpoint());
    }

    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    /**
     * Switches both the store and the file storage to this endpoint; throws if the application has
     * no store for it.
     */
    public final void setProfile(String endpoint) {
        ProfileStore profile = ZeeApplication.getInstance().getProfileStore(endpoint);
        if (profile == null) {
            throw new IllegalArgumentException("Profile can't be null");
        }
        synchronized (ProfileManager.class) {
            this.profile = profile;
        }
        this.storage = new SdCardStorage(endpoint);
    }

    public final boolean hasUserId() {
        return this.profile.getUserId() != null;
    }

    /**
     * Получить идентификатор аккаунта
     *
     * @return String
     */
    public final String getUserId() {
        // Falls back to the copy on the SD card when the store holds no id, and writes a copy
        // found there back into the store.
        String result = this.profile.getUserId();
        if (MethodInvoker.isBlank(result)) {
            result = this.storage.readFile(ProfileManager.USER_ID_FILE_NAME);
            if (MethodInvoker.isNotBlank(result)) {
                this.profile.setUserId(result);
            }
        }
        return result;
    }


    /**
     * Writes to the store and the file; a null id is passed on to both.
     */
    public final boolean setUserId(String userId) {
        this.profile.setUserId(userId);
        this.storage.writeFile(ProfileManager.USER_ID_FILE_NAME, userId);
        return true;
    }

    public final void clearUserId() {
        this.setUserId(null);
    }

    public final boolean login(String username, String password, RequestCallback callback) {
        LoginRequest request = new LoginRequest(username, password);
        request.addListener(new LoginResultListener(this, callback));
        return RequestManager.getInstance().dispatch(request);
    }

    /**
     * Отправка запроса на регистрацию пользователя
     *
     * @param request  параметры запроса
     * @param callback прослушиватель ответа сервера
     * @return статус отправки запроса
     */
    public final boolean register(RegisterRequest request, RequestCallback callback) {
        // The app id is set on the request before it is sent, replacing any alias the caller gave
        // it.
        request.setAlias(SdkConfig.getInstance().getAppId());
        request.addListener(new OrderResultListener(this, callback));
        return RequestManager.getInstance().dispatch(request);
    }

    /**
     * Загрузить данные о состоянии профиля из кеша
     *
     * @return ProfileResponse
     */
    public final ProfileResponse getProfile() {
        // Unreadable JSON is treated as having no cached profile.
        String json = this.profile.getProfileJson();
        if (json != null) {
            try {
                return new Gson().fromJson(json, ProfileResponse.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Загрузить данные о состоянии профиля с сервера
     *
     * @param callback слушатель результата загрузки данных
     * @return ProfileResponse - данные из кэша (не дожидаясь ответа от сервера), или null
     */
    public final ProfileResponse fetchProfile(RequestCallback callback) {
        // The caller's callback is added before the caching listener, so it may run before the new
        // profile is stored.
        UpdatePlayerRequest request = new UpdatePlayerRequest();
        if (callback != null) {
            request.addListener(callback);
        }
        request.addListener(new ProfileFetchListener(this));
        RequestManager.getInstance().dispatch(request);
        // The request is asynchronous, so this returns the profile cached before it.
        return this.getProfile();
    }

    /**
     * Удалить данные о состоянии профиля из кеша
     */
    public final void clearProfile() {
        this.profile.setProfileJson(null);
    }

    /**
     * Загрузить данные о настройках профиля из кеша
     *
     * @return Settings
     */
    private Settings2 loadSettings() {
        String json = this.profile.getSettingsJson();
        if (json != null) {
            try {
                return new Gson().fromJson(json, Settings2.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Загрузить данные о настройках профиля с сервера
     *
     * @param callback слушатель результата загрузки данных
     * @return Settings - данные из кэша (не дожидаясь ответа от сервера), или null
     */
    public final Settings2 fetchSettings(RequestCallback callback) {
        // The return value is the settings cached before this request, not its result.
        UserAccountRequest request = new UserAccountRequest();
        if (callback != null) {
            request.addListener(callback);
        }
        request.addListener(new SettingsFetchListener(this));
        RequestManager.getInstance().dispatch(request);
        return this.loadSettings();
    }

    /**
     * Отправка учётных данных на сервер
     *
     * @param type       тип учётных данных
     * @param credential учётные данные
     * @param callback   прослушиватель ответа сервера
     * @return статус отправки запроса
     */
    public final boolean sendCredentials(String type, String credential, RequestCallback callback) {
        BaseRequest request = new SocialShareRequest(type, credential);
        if (callback != null) {
            request.addListener(callback);
        }
        // A successful response replaces the cached settings JSON.
        request.addListener(new CredentialsResultListener(this));
        return RequestManager.getInstance().dispatch(request);
    }

    /**
     * Удалить данные аккаунта из кеша
     */
    public final void logout() {
        // A failure to delete the id file is ignored, so getUserId may still read the old id back.
        this.profile.clear();
        try {
            this.storage.getFile(USER_ID_FILE_NAME).delete();
        } catch (Exception e) {
        }
    }
}
