package bramevio.com.service.objects.response;

/**
 * A source or category a push topic can be made of.
 */
public interface IServiceObjectCategory {
}
