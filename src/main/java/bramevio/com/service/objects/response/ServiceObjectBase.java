package bramevio.com.service.objects.response;

import java.io.Serializable;

/**
 * Common base of the list items, so articles and inserted ad rows share one list type.
 */
public class ServiceObjectBase implements Serializable {
}
