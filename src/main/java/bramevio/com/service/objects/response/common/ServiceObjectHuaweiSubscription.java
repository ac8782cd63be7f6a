/*
 * Declares no fields and only a public no-argument constructor, so an instance carries no data.
 * Unlike the types in the parent package, it neither extends ServiceObjectBase nor is
 * Serializable.
 */
package bramevio.com.service.objects.response.common;

/**
 * Subscription answer of the Huawei store.
 */
public class ServiceObjectHuaweiSubscription {

    public ServiceObjectHuaweiSubscription() {
    }
}
