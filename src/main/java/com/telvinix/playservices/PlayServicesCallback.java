package com.telvinix.playservices;

import com.telvinix.PostCallback;

/**
 * Передаёт события плей сервисов C++-шным слушателям в игровом потоке
 *
 */
public class PlayServicesCallback {

    /**
     * Every event is forwarded through this callback to the game thread, never called straight
     * from the caller's thread.
     */
    private PostCallback mCallback;
    /**
     * Passed as the provider argument on every native call, so C++ listeners can tell which tool
     * raised the event.
     */
    private String mToolsId;

    /**
     * Конструктор, дежурно записывающий себе ссылку на postcallback, сохранившийся в плей сервисс
     * @param callback - непосредственно ссылка
     * @param toolsId - идентификатор тулзы, ссылившейся на этот postcallback
     */
    PlayServicesCallback(PostCallback callback, String toolsId) {
        mCallback = callback;
        mToolsId = toolsId;
    }

    /**
     * Callback C++-шного слушателя, вызываемый в игровом потоке, отразивший неудачную попытку входа
     * const std::string& provider, const std::string& errorReason
     * @param error
     */
    void onSignInFailed(final String error) {
        // The arguments are captured as final and read only when the runnable runs on the game
        // thread; the event order is the order in which they were posted.
        mCallback.postToGameThread(new Runnable(){
            public void run(){
                // provider is mToolsId and errorReason is the error string, matching the C++
                // listener's two string arguments.
                OnSignInFailed(mToolsId, error);
            }
        });
    }

    /**
     *  Callback C++-шного слушателя, вызываемый в игровом потоке, отразивший успешный вход
     * const std::string& provider,
     */
    void onSignInSucceeded() {
        mCallback.postToGameThread(new Runnable() {
            public void run() {
                OnSignInSucceeded(mToolsId);
            }
        });
    }

    /**
     *  Callback C++-шного слушателя, вызываемый в игровом потоке, отразивший успешный выход
     * const std::string& provider
     */
    void onSignOutSucceeded() {
        mCallback.postToGameThread(new Runnable() {
            public void run() {
                OnSignOutSucceeded(mToolsId);
            }
        });
    }

    /**
     *  Callback C++-шного обработчика запроса на подарок, вызываемый в игровом потоке
     * const std::string& provider,
     * @param  requestId - идентификатор запроса на подарок
     * @param  payload - описание подарка
     * @param  senderSocialId - строка, содержащая идентификатор отправившего подарок
     */
    void onGiftRequestHandled(final String requestId, final String payload, final String senderSocialId) {
        // The native handler receives four strings in order: tool id, request id, payload and
        // sender id.
        mCallback.postToGameThread(new Runnable() {
            public void run() {
                OnGiftRequestHandled(mToolsId, requestId, payload, senderSocialId);
            }
        });
    }

    /**
     *  Callback C++-шного обработчика запроса на отправку желаний, вызываемый в игровом потоке
     * const std::string& provider,
     * @param  requestId - идентификатор запроса на желание
     * @param  senderSocialId - строка, содержащая идентификатор отправившего желание
     */
    void onWishRequestHandled(final String requestId, final String senderSocialId) {
        mCallback.postToGameThread(new Runnable() {
            public void run() {
                OnWishRequestHandled(mToolsId, requestId, senderSocialId);
            }
        });
    }
    /**
     *  Callback C++-шного обработчика запроса, вызываемый в игровом потоке
     * const std::string& provider,
     */
    void onRequestReceived() {
        mCallback.postToGameThread(new Runnable() {
            public void run() {
                OnRequestReceived(mToolsId);
            }
        });
    }


    /**
     *  Callback C++-шного обработчика запроса, вызываемый в игровом потоке
     * const std::string& provider,
     * @param  questId - идентификатор квеста, milestoneId - идентификатор задачи
     * @param  reward - подарок, questName - имя квеста
     */
    void onQuestCompleted(final String questId, final String milestoneId, final String reward, final String questName) {
        // The tool id comes first, then the four quest fields in their declared order.
        mCallback.postToGameThread(new Runnable() {
            public void run() {
                OnQuestCompleted(mToolsId, questId, milestoneId, reward, questName);
            }
        });
    }


    /**
     * Native entry points bound to C++; every Java caller in this class invokes them only from
     * runnables posted to the game thread, and each one takes the tool id as its first argument.
     */
    public static native void OnSignInFailed(String provider, final String errorReason);

    /**
     *  Callback C++-шного слушателя, вызываемый в игровом потоке, отразивший успешный вход
     * const std::string& provider,
     */
    public static native void OnSignInSucceeded(String provider);

    /**
     *  Callback C++-шного слушателя, вызываемый в игровом потоке, отразивший успешный выход
     * const std::string& provider
     */
    public static native void OnSignOutSucceeded(String provider);

    /**
     *  Callback C++-шного обработчика запроса на подарок, вызываемый в игровом потоке
     * const std::string& provider,
     * @param  requestId - идентификатор запроса на подарок
     * @param  payload - описание подарка
     * @param  senderSocialId - строка, содержащая идентификатор отправившего подарок
     */
    public static native void OnGiftRequestHandled(String provider, final String requestId, final String payload, final String senderSocialId);

    /**
     *  Callback C++-шного обработчика запроса на отправку желаний, вызываемый в игровом потоке
     * const std::string& provider,
     * @param  requestId - идентификатор запроса на желание
     * @param  senderSocialId - строка, содержащая идентификатор отправившего желание
     */
    public static native void OnWishRequestHandled(String provider, final String requestId, final String senderSocialId);

    /**
     *  Callback C++-шного обработчика запроса, вызываемый в игровом потоке
     * const std::string& provider,
     */
    public static native void OnRequestReceived(String provider);

    /**
     *  Callback C++-шного обработчика запроса, вызываемый в игровом потоке
     * const std::string& provider,
     * @param  questId - идентификатор квеста, milestoneId - идентификатор задачи
     * @param  reward - подарок, questName - имя квеста
     */
    public static native void OnQuestCompleted(String provider, final String questId, final String milestoneId, final String reward, final String questName);
}
