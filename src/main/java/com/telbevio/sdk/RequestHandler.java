package com.telbevio.sdk;

import org.json.JSONObject;

/**
 * Applies the settings a response sends back in its meta object.
 */
final class RequestHandler implements RequestCallback {
   private final BaseRequest request;
   private RequestManager manager;

   RequestHandler(RequestManager manager, BaseRequest request) {
      this.manager = manager;
      this.request = request;
   }

   @Override
   public final void onFailure(BaseResponse response) {
   }

   @Override
   public final void onSuccess(BaseResponse response) {
      Class requestClass = this.request.getClass();
      // These two request kinds make the cached profile stale, so it is cleared.
      if(requestClass == LevelRequest.class || requestClass == AlwaysValidRequest.class) {
         ProfileManager.getInstance().clearProfile();
      }

      JSONObject context = response.getMeta();
      if(context != null) {
         if(context.has("u")) {
            // "u" moves all later requests to a new endpoint.
            RequestManager.setEndpoint( context.optString("u"));
         }

         if(context.has("psr")) {
            // "psr" sets the minimum interval between point sends, in seconds.
            RequestManager.pointsSendTimeout = context.optInt("psr");
         }

         if(context.has("ad")) {
            JSONObject adSettings = context.optJSONObject("ad");
            AdSettings adSettings1 = ZeeApplication.getInstance().getAdSettings();
            // Flags left out of "ad" reset to these defaults instead of keeping their earlier
            // values.
            adSettings1.setShow(adSettings.optBoolean("sh", true));
            adSettings1.setBfsh(adSettings.optBoolean("bfsh", false));
            adSettings1.setAdmp(adSettings.optBoolean("admp", false));
            adSettings1.setSadc(adSettings.optBoolean("sadc", false));
         }
      }

   }
}
