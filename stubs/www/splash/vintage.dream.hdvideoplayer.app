{"privacy_link": "https://example.com/privacy", "ac_link": "https://example.com/account", "data": [
{"application_name": "Sample Notes", "application_link": "https://example.com/notes", "icon_link": "http://localhost:8080/icons/red.png"},
{"application_name": "Sample Radio", "application_link": "market://details?id=com.example.radio", "icon_link": "http://localhost:8080/icons/green.png"}
]}
