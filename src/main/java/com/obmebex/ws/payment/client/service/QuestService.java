/*
 * Declares one form POST that submits a quest id for a user and quest type, both taken from the
 * path, and returns the reply as a String.
 */
package com.obmebex.ws.payment.client.service;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface QuestService {
    @FormUrlEncoded
    @POST("v2.0/userQuest/{user_id}/{type_id}")
    Call<String> submitQuest(@Path("user_id") String userId, @Path("type_id") String typeId,
                         @Field("quest_id") String questId);
}
