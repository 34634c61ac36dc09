package com.caucho.hessian.client;

/**
 * Proxy factory for the type-3 server's services: the service NAME is the interface
 * interfacePackage.NAME, served at baseUrl + NAME.
 */
public class DMHessianProxyFactory extends HessianProxyFactory {

	private String _interfacePackage = null;
	private String _baseUrl = null;
	private ClassLoader _loader = null;

	public DMHessianProxyFactory(String interfacePackage, String baseUrl, ClassLoader loader) {
		super(loader);
		_interfacePackage = interfacePackage;
		_baseUrl = baseUrl;
		_loader = loader;
	}

	public Object createObject(String name) throws Exception {
		// The interface is loaded through the given loader without being initialized; a missing
		// interface throws ClassNotFoundException.
		Class<?> api = Class.forName(_interfacePackage + "." + name, false, _loader);
		// No separator is added, so baseUrl must already end with any slash the service path
		// needs.
		return create(api, _baseUrl + name, _loader);
	}
}
