/*
 * Wraps the ApiPackage from a network call so a use case callback can receive it as a
 * UseCase.ResponseValue; the no-arg constructor leaves it null.
 */
package networking.executor;

import data.net.ApiPackage;

public class ResponseValueAdapter implements UseCase.ResponseValue {
    ApiPackage apiPackage;

    public ResponseValueAdapter() {
    }

    public ResponseValueAdapter(ApiPackage apiPackage) {
        setApiPackage(apiPackage);
    }

    public ApiPackage getApiPackage() {
        return apiPackage;
    }

    public void setApiPackage(ApiPackage apiPackage) {
        this.apiPackage = apiPackage;
    }
}
