package jisp.base;

/**
 * A service module of JISP; the modules implement it.
 */
public interface IJISPService {

	String getServiceID();

	String getServiceDisplayName();
}
