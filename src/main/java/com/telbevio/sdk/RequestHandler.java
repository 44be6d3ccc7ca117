/*
 * Attached to every request that RequestManager.dispatch sends. On success it applies settings
 * carried in the response's meta object. Failures are ignored.
 */
package com.telbevio.sdk;

import org.json.JSONObject;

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
      // Responses to these two request classes drop the cached profile JSON, so getProfile returns
      // null until a fresh fetch stores it again.
      if(requestClass == ProfileLocaleRequest.class || requestClass == AlwaysValidRequest.class) {
         ProfileManager.getInstance().clearProfile();
      }

      // Each key is applied only when present. "u" replaces the endpoint used by later
      // asynchronous dispatches, "psr" sets the points send timeout in seconds, and "ad" updates
      // the ad flags.
      JSONObject meta = response.getMeta();
      if(meta != null) {
         if(meta.has("u")) {
            RequestManager.setEndpoint( meta.optString("u"));
         }

         if(meta.has("psr")) {
            RequestManager.pointsSendTimeout = meta.optInt("psr");
         }

         if(meta.has("ad")) {
            JSONObject adJson = meta.optJSONObject("ad");
            AdSettings adSettings = ZeeApplication.getInstance().getAdSettings();
            // A missing "sh" defaults to true, and the other three flags default to false.
            adSettings.setShow(adJson.optBoolean("sh", true));
            adSettings.setBfsh(adJson.optBoolean("bfsh", false));
            adSettings.setAdmp(adJson.optBoolean("admp", false));
            adSettings.setSadc(adJson.optBoolean("sadc", false));
         }
      }

   }
}
