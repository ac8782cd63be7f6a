/*
 * Receives the outcome of a user-preference update request and discards it, since both the success
 * handler and the error handler are empty.
 */
package bramevio.com.utils;

import bramevio.com.service.ApiRepository;
import bramevio.com.service.objects.response.ServiceObjectPutUserPref;
import bramevio.com.service.objects.response.common.ServiceRootObjectSimple;

public class UserPrefCallback implements ApiRepository.ResultCallback<ServiceRootObjectSimple<ServiceObjectPutUserPref>> {
    @Override
    public void onResult(ServiceRootObjectSimple<ServiceObjectPutUserPref> result, String message) {

    }

    @Override
    public void onError(ServiceRootObjectSimple<ServiceObjectPutUserPref> result, Throwable error, String message) {
    }
}
