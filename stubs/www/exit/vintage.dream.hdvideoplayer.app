{"privacy_link": "https://example.com/privacy", "ac_link": "https://example.com/account", "data": [
{"application_name": "Sample Weather", "application_link": "https://example.com/weather", "icon_link": "http://localhost:8080/icons/blue.png"},
{"application_name": "Sample Chess", "application_link": "market://details?id=com.example.chess", "icon_link": "http://localhost:8080/icons/orange.png"}
]}
