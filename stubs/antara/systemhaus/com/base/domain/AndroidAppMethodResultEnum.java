// Stand-in for the company base library.
package antara.systemhaus.com.base.domain;

public enum AndroidAppMethodResultEnum {
    SUCCESS, ERROR
}
