/*
 * Gson deserializer for the ApiResponse envelope that chooses its path by the "success" flag. A
 * successful object is handed whole to a shared Gson instance, built once in the static block with
 * the custom adapters for the payload types, and that instance fills the requested ApiResponse
 * type. A failed one is built by hand from its "data" and "message" fields. JSON that is not an
 * object gives null.
 */
package io.pridevia.pridevia.data.models.deserializers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.pridevia.pridevia.model.Borrower;
import io.pridevia.pridevia.model.Connection;
import io.pridevia.pridevia.model.ErrorResponse;
import io.pridevia.pridevia.model.ActivityFeedItem;
import io.pridevia.pridevia.model.Workspace;
import io.pridevia.pridevia.api.model.ApiResponse;
import io.pridevia.pridevia.api.model.LoginResponse;
import io.pridevia.pridevia.data.models.survey.Element;
import io.pridevia.pridevia.domain.task.Task;
import io.pridevia.pridevia.domain.entities.user.User;

import java.lang.reflect.Type;
import java.util.List;

import org.joda.time.DateTime;

public class APIResponseDeserializer<T> implements JsonDeserializer<ApiResponse<T>> {
    private final static String TAG = APIResponseDeserializer.class.getSimpleName();
    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(LoginResponse.class, new LoginInfoDeserializer());
        builder.registerTypeAdapter(User.class, new UserDeserializer());
        builder.registerTypeAdapter(Element.class, new ElementDeserializer());
        builder.registerTypeAdapter(DateTime.class, new DateDeserializer());
        builder.registerTypeAdapter(Boolean.class, new BooleanDeserializer());
        builder.registerTypeAdapter(boolean.class, new BooleanDeserializer());
        builder.registerTypeAdapter(Connection.class, new FtConnectionDeserializer());
        builder.registerTypeAdapter(Workspace.class, new AccountDeserializer());
        builder.registerTypeAdapter(ActivityFeedItem.MessageAction.class, new ActionTypeDeserializer());
        builder.registerTypeAdapter(Borrower.class, new LenderPositionDeserializer());
        builder.registerTypeAdapter(Task.class, new TaskDeserializer());
        // This adapter is keyed by the exact generic type, so only List<Workspace> goes through
        // AccountListDeserializer; other lists fall back to their element adapters.
        builder.registerTypeAdapter(new TypeToken<List<Workspace>>(){}.getType(),
                new AccountListDeserializer());
        gson = builder.create();
    }

    @Override public ApiResponse<T> deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context) {
        if (json.isJsonObject()) {
            // A raw ApiResponse is made here only to hold the parsed flag; when "success" is
            // absent, the branch taken depends on what getSuccess returns by default.
            ApiResponse responseBase = new ApiResponse();
            if (json.getAsJsonObject().has("success")) {
                // getAsBoolean follows Gson's primitive rules: a JSON true or the string "true"
                // gives true, while "1" gives false.
                responseBase.setSuccess(json.getAsJsonObject().get("success").getAsBoolean());
            }
            // The inner Gson has no adapter for ApiResponse, so handing typeOfT to it fills the
            // envelope by reflection instead of calling this deserializer again.
            return responseBase.getSuccess() ? gson.fromJson(json, typeOfT) : parseErrorResponse(json);
        }
        return null;
    }

    private ApiResponse<T> parseErrorResponse(JsonElement json) {
        ApiResponse<T> apiResponse = new ApiResponse<>();
        apiResponse.setSuccess(false);
        // Error details come only from a "data" field that is an object; an array, primitive or
        // missing field leaves the error data unset.
        JsonElement errors = json.getAsJsonObject().get("data");
        if (errors != null && errors.isJsonObject()) {
            try {
                // A data object that does not fit ErrorResponse is logged and skipped, so the
                // message below is still read.
                apiResponse.setLosErrorData(gson.fromJson(errors, ErrorResponse.class));
            } catch (JsonSyntaxException e) {
                com.elvishew.xlog.XLog.tag(TAG).e("Error processing error data ", e);
            }
        }
        // A missing or JSON-null message leaves the message unset on the returned failure.
        JsonElement errorMessage = json.getAsJsonObject().get("message");
        if (errorMessage != null && !errorMessage.isJsonNull()) {
            try {
                apiResponse.setMessage(errorMessage.getAsString());
            } catch (JsonSyntaxException e) {
                com.elvishew.xlog.XLog.tag(TAG).e("Error processing error message ", e);
            }
        }
        return apiResponse;
    }
}
